#!/usr/bin/env python3
"""Helper (not part of the build): finds the first-commit files that don't compile yet.
Compiles again and again, each time leaving out every file the compilers name in an error,
until the rest compiles; then prints the list for <left.out> in pom.xml.
Run from the project's root: python3 tools/left-out.py [build dir]"""
import re, subprocess, sys
build = sys.argv[1] if len(sys.argv) > 1 else 'target'
pom = open('pom.xml').read()
left = set(x.strip() for x in re.search(r'<left.out>(.*?)</left.out>', pom, re.S).group(1).split(',') if x.strip())
pat = re.compile(r'(?:\[ERROR\]|e:) (?:file://)?\S*?/src/((?:de|app|l|io)/\S+?\.(?:java|kt))')
while True:
    pom2 = re.sub(r'<left.out>.*?</left.out>', '<left.out>' + ','.join(sorted(left)) + '</left.out>', pom, flags=re.S)
    open('pom.xml', 'w').write(pom2)
    out = subprocess.run(['mvn', '-B', '-o', '-q', 'compile', '-Dbuild.dir=' + build], capture_output=True, text=True).stdout
    bad = set(m.group(1) for m in pat.finditer(out)) - left
    print(len(left), 'left out;', len(bad), 'more fail', flush=True)
    if not bad:
        if 'BUILD FAILURE' in out or '[ERROR]' in out:
            print(out[-3000:])
        break
    left |= bad
print(',\n'.join(sorted(left)))
