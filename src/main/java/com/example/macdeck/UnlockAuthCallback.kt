/*
 * Connects a biometric prompt to an unlock action. Success runs the supplied callback, errors are
 * only logged, and rejected attempts are not acted on.
 */
package com.example.macdeck

import android.util.Log
import androidx.biometric.BiometricPrompt

class UnlockAuthCallback(private val onSuccess: () -> Unit) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        onSuccess()
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        Log.d("MainActivity", "Unlock auth error: $errString")
    }

    override fun onAuthenticationFailed() {
        // Failed attempts are ignored
    }
}
