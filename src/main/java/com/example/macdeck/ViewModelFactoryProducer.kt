/*
 * Returns the activity's default view-model factory, reading it each time the function is invoked
 * rather than once at construction.
 */
package com.example.macdeck

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
