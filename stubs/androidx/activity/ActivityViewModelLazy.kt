// Stand-in for androidx.activity:activity-ktx (not served): the `by viewModels()` property
// delegate for a ComponentActivity. The ViewModel comes from the activity's ViewModelStore through
// ViewModelProvider with the activity's default factory, on first access, and is then kept.
@file:JvmName("ActivityViewModelLazyKt")

package androidx.activity

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@MainThread
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(VM::class.java)
    }
