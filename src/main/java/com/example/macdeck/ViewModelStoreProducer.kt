/*
 * Returns the activity's view-model store, reading it afresh each time the function is invoked.
 */
package com.example.macdeck

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
