/*
 * Keeps a per-meeting count of active pushes in LiveData, so observers get the whole
 * meeting-to-count map again after every update made through the single setter.
 */
package de.cyverix.app.common.dialogfragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PushSettingViewModel: ViewModel() {

    private val mutableNumberOfActivePushes = MutableLiveData<MutableMap<String, Int>>()

    val numberOfActivePushes: LiveData<MutableMap<String, Int>>
    get() = mutableNumberOfActivePushes


    fun setNumberOfActivesItems(meetingId: String, numberOfActiveItems: Int) {
        // An existing map is changed in place and then reassigned, so a call with ("m2", 3) on
        // {"m1"=1} yields {"m1"=1, "m2"=3}, while a repeated id overwrites its old count.
        val actualMap = mutableNumberOfActivePushes.value?.apply {
            this[meetingId] = numberOfActiveItems
        } ?: mutableMapOf(meetingId to numberOfActiveItems)

        mutableNumberOfActivePushes.value = actualMap //Observer only triggered by changed value
    }
}
