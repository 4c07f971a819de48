/*
 * Reacts to speech recognition events for the search bar. The microphone menu item shows the
 * recording icon while the recognizer is ready or hearing speech, and goes back to the microphone
 * icon when speech ends or on any error. On results, the first recognized string is put into the
 * search bar and a click on the bar is simulated, so the bar's click handler runs with the new
 * text.
 */
package com.quanoro.application.app.activity

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.view.MenuItem
import com.quanoro.application.R

class SearchRecognitionListener(
    private val microphone: MenuItem,
    private val activity: MainActivity
) : RecognitionListener {
    override fun onReadyForSpeech(params: Bundle?) {
        microphone.setIcon(
            R.drawable.ic_recording
        )
    }

    override fun onBeginningOfSpeech() {
        microphone.setIcon(
            R.drawable.ic_recording
        )
    }

    override fun onEndOfSpeech() {
        microphone.setIcon(
            R.drawable.ic_microphone
        )
    }

    override fun onRmsChanged(rmsdB: Float) {}
    override fun onBufferReceived(buffer: ByteArray?) {}
    override fun onError(error: Int) {
        microphone.setIcon(
            R.drawable.ic_microphone
        )
    }

    override fun onResults(results: Bundle?) {
        val matches = results?.getStringArrayList(
            SpeechRecognizer.RESULTS_RECOGNITION
        )
        // A null bundle or an empty match list leaves the search bar untouched.
        if (!matches.isNullOrEmpty()) {
            val mainActivityHeader = activity.binding
                ?: throw UninitializedPropertyAccessException(
                    "binding"
            )
            mainActivityHeader.searchBar.setText(
                matches[0]
            )
            val mainActivityBinding = activity.binding
                ?: throw UninitializedPropertyAccessException(
                    "binding"
            )
            mainActivityBinding.searchBar.performClick()
        }
    }

    override fun onPartialResults(partialResults: Bundle?) {}
    override fun onEvent(eventType: Int, params: Bundle?) {}
}
