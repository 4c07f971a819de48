/*
 * Builds a speech RecognitionListener that switches the given microphone menu item between
 * recording and idle icons as listening starts and stops. On a final result, it writes the first
 * match into the search bar and clicks the bar. The buffer, event, partial-result and level
 * callbacks do nothing.
 */
package com.quanoro.application.app.activity

import android.os.Bundle
import android.speech.RecognitionListener
import android.view.MenuItem
import com.quanoro.application.R

fun MainActivityBottom.initSearchBox3(microphone: MenuItem): RecognitionListener = object : RecognitionListener {
    override fun onBeginningOfSpeech() {
        microphone.setIcon(R.drawable.ic_recording)
    }

    override fun onBufferReceived(buffer: ByteArray?) {}

    override fun onEndOfSpeech() {
        microphone.setIcon(R.drawable.ic_microphone)
    }

    override fun onError(error: Int) {
        microphone.setIcon(R.drawable.ic_microphone)
    }

    override fun onEvent(eventType: Int, params: Bundle?) {}

    override fun onPartialResults(partialResults: Bundle?) {}

    override fun onReadyForSpeech(params: Bundle?) {
        microphone.setIcon(R.drawable.ic_recording)
    }

    override fun onResults(results: Bundle?) {
        // A null result bundle or a missing list leaves the search bar untouched.
        val matches = results?.getStringArrayList("results_recognition")
        if (matches != null) {
            binding.searchBar.setText(matches[0])
            binding.searchBar.performClick()
        }
    }

    override fun onRmsChanged(rmsdB: Float) {}
}
