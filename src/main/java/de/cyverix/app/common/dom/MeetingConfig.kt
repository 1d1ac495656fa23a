/*
 * Keeps a meeting's module configuration: the raw modules map from JSON and a separate
 * name-to-module registry filled through registerModule. Lookups by name or type read only that
 * registry. A missing name yields the shared NULL_OBJECT instead of null.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MeetingConfig(
    @Expose
    @SerializedName("modules")
    val modules: Map<String, Any>? = null,

    val moduleMap: MutableMap<String, MeetingModule> = hashMapOf(),

    ): Config() {

    fun registerModule (moduleName: String, module: MeetingModule) {
        moduleMap[moduleName] = module
    }

    /**
     * Returns NULL_OBJECT when the name is null or not registered, so callers never receive null
     * from this lookup.
     */
    fun getModuleByName(moduleName: String?): MeetingModule {
        moduleMap[moduleName]?.let { module ->
            return module
        }
        return NULL_OBJECT
    }

    /**
     * Collects every registered name whose module type equals the argument, and returns an empty
     * list when none match.
     */
    fun getModuleNamesByType(type: String): List<String> {
        val moduleNames = ArrayList<String>(3)
        moduleMap.forEach { module ->
            if (module.value.type == type) {
                moduleNames.add(module.key)
            }
        }
        return moduleNames
    }

    /**
     * Returns the first match in the map's iteration order, which is unspecified for the default
     * hashMapOf, or an empty string when nothing matches.
     */
    fun getFirstModuleNameByType(type: String): String {
        moduleMap.forEach { module ->
            if (module.value.type == type) {
                return module.key
            }
        }
        return ""
    }

    companion object {
        @JvmField
        @Transient
        val NULL_OBJECT: MeetingModule = object : MeetingModule() {
            init {
                type = "null"
                assets = Assets()
                captionTile = "null"
                inMenu = false
                colors = listOf()
            }
        }
    }

}
