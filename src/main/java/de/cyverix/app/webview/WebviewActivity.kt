/*
 * Shows a web page for one meeting module in a screen with a themed toolbar and navigation drawer.
 * onCreate inflates the layouts, looks up the WebviewModule named by moduleName in meetingConfig,
 * and then sets up the toolbar, drawer and colours before loading the page. The module and both
 * bindings must be assigned before initTheme and loadUrl run.
 */
package de.cyverix.app.webview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import de.cyverix.app.common.MeetingBaseActivity
import de.cyverix.app.common.dom.WebviewModule
import de.cyverix.app.databinding.ActivityWebviewBinding
import de.cyverix.app.databinding.ToolbarBinding

class WebviewActivity : MeetingBaseActivity() {
    lateinit var module: WebviewModule
    lateinit var binding: ActivityWebviewBinding
    lateinit var toolbarBinding: ToolbarBinding

    private fun initTheme() {
        binding.root.setBackgroundColor(module.getColor(7, Color.LTGRAY))

        supportActionBar!!.setBackgroundDrawable(ColorDrawable(module.getColor(4, Color.LTGRAY)))

        // The key wrapped in asterisks is passed as the second argument; for example, captionTile
        // "home" becomes "*** home ***".
        toolbarBinding.toolbarTitle.text = getI18Nstring(module.captionTile, String.format("*** %s ***", module.captionTile))
        toolbarBinding.toolbarTitle.setTextColor(module.getColor(13, Color.DKGRAY))

        setStatusBarColor(
            module.getColor(4, Color.LTGRAY),
            module.lightStatusbar
        )
    }

    private fun loadUrl() {
        val preLoadHTML = module.link
        var url: String? = preLoadHTML

        // linkStr replaces link only when it holds non-whitespace text, so a null, empty or blank
        // linkStr keeps link.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(module.linkStr)) {
            url = getI18Nstring(module.linkStr)
        }

        Log.d("ACME-PRL-527", "Loading URL: $url")

        // JavaScript is enabled before loadUrl so that scripts on the first page run.
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.loadUrl(url)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebviewBinding.inflate(layoutInflater)
        toolbarBinding = ToolbarBinding.bind(binding.root)

        setContentView(binding.root)
        // The cast throws if the lookup yields null or a module of another type.
        module = (meetingConfig?.getModuleByName(moduleName)) as WebviewModule

        //Set toolbar
        setSupportActionBar(toolbarBinding.toolbar)
        // The stock title is hidden because initTheme writes the caption into toolbarTitle
        // instead.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        initNavigationDrawer()
        initTheme()

        loadUrl()
    }

    override fun getScreenName(): String {
        return "WebView"
    }
}
