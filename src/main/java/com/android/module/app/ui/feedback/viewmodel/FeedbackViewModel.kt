/*
 * Holds the state of a feedback form and sends it either to a server through HttpEngine or as an
 * email. Text typed for each of the three feedback types is kept in its own field by
 * updateProblemText, and updateMessage copies the one that matches feedbackType into message. Both
 * send paths call updateMessage first, so they read the current text. submitFeedback runs the
 * network call on the IO dispatcher inside viewModelScope, then deletes tempFiles, restores the
 * button and progress views and shows a result toast. The companion functions store and read the
 * last contact string in shared preferences.
 */
package com.android.module.app.ui.feedback.viewmodel

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.viewModelScope
import app.core.AppEnvironment
import app.core.BaseViewModel
import app.core.DebugLog
import app.core.EmailSender
import app.core.EventReporter
import app.core.FeedbackBinding
import app.core.SPreferenceUtil
import app.core.StringUtils
import app.core.ToastUtils
import com.android.module.app.R
import com.android.module.app.ui.feedback.activity.FeedbackActivity
import com.module.network.HttpEngine
import com.module.network.entity.feedback.Feedback
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackViewModel : BaseViewModel() {
    companion object {
        const val TYPE_ONE: Int = 1
        const val TYPE_TWO: Int = 2
        const val TYPE_THREE: Int = 3
        const val MAX_CONTENT_LENGTH = 200
        const val LAST_CONTACT_KEY = "last_feedback_contact"

        @JvmStatic
        fun getSavedContact(context: Context?): String? {
            return context?.let {
                SPreferenceUtil.getInstance(it).getString(LAST_CONTACT_KEY, "")
            }
        }

        @JvmStatic
        fun saveContact(context: Context?, contact: String?) {
            context?.let {
                SPreferenceUtil.getInstance(it).putString(LAST_CONTACT_KEY, contact)
            }
        }
    }

    var rating: Int = 0

    /**
     * 0 means no type is chosen: submitFeedback refuses to send while it stays 0, and
     * updateMessage then leaves message unchanged.
     */
    var feedbackType: Int = 0

    var message: String = ""

    var problemText: String = "";

    var suggestionText: String = "";

    var otherText: String = "";

    var email: String = ""

    val imageUris: ArrayList<Uri?> = arrayListOf()

    var phone: String = ""

    var contact: String = ""

    /**
     * Passed to HttpEngine.submitFeedback along with imageUris; any files it holds afterwards are
     * deleted once the call ends, whether it succeeded or failed.
     */
    private val tempFiles: ArrayList<File?> = arrayListOf()

    // Stores the text for the currently selected feedback type
    fun updateProblemText(content: String) {
        // Any other value, including 0, stores nothing, so text typed before a type is chosen is
        // dropped. Switching from type 1 to 2 and back keeps the type 1 draft.
        when (feedbackType) {
            TYPE_ONE -> {
                problemText = content
            }

            TYPE_TWO -> {
                suggestionText = content
            }

            TYPE_THREE -> {
                otherText = content
            }

        }
    }

    fun updateMessage() {
        // A feedbackType outside 1..3 leaves message at its previous value.
        when (feedbackType) {
            TYPE_ONE -> {
                message = problemText
            }

            TYPE_TWO -> {
                message = suggestionText
            }

            TYPE_THREE -> {
                message = otherText
            }

        }
    }

    /**
     * Does nothing when binding is null. The checks run in order, type first and then message, so
     * an empty form with no type shows only the type toast.
     */
    fun submitFeedback(activity: FeedbackActivity, binding: FeedbackBinding?) {
        binding?.let { vb ->
            updateMessage()
            if (feedbackType == 0) {
                ToastUtils.showShort(vb.root.context, R.string.feedback_type_not_be_null)
                return
            }
            if (StringUtils.isEmpty(message)) {
                ToastUtils.showShort(vb.root.context, R.string.content_not_be_null)
                return
            }
            // viewModelScope runs on the main dispatcher, so the view changes here and after
            // withContext happen on the UI thread; only the HTTP call moves to IO.
            viewModelScope.launch {
                vb.submitProgress.visibility = View.VISIBLE
                vb.submitButton.isEnabled = false

                val result = withContext(Dispatchers.IO) {
                    // runCatching turns any thrown exception into a failed Result, which is logged
                    // here; getOrNull later yields null and the failure toast is shown.
                    runCatching {
                        HttpEngine.submitFeedback(
                            vb.root.context,
                            rating,
                            feedbackType,
                            message,
                            email,
                            phone,
                            contact,
                            imageUris,
                            tempFiles
                        )
                    }.onFailure {
                        DebugLog.skipTaggedError(simpleName, "submitFeedback", it)
                    }
                }
                // Files are deleted before the result is inspected, so cleanup happens on every
                // outcome.
                try {
                    tempFiles.forEach {
                        it?.delete()
                    }
                } catch (e: Exception) {
                    DebugLog.skipTaggedError(simpleName, "del file", e)
                }
                vb.submitButton.isEnabled = true
                vb.submitProgress.visibility = View.GONE

                val feedback = result.getOrNull()
                if (feedback is Feedback) {
                    DebugLog.suppressTagged(simpleName, feedback.msg.toString())
                    // Only code 0 counts as success and closes the activity; any other code, or a
                    // result that is not a Feedback, keeps the form open.
                    if (feedback.code == 0) {
                        ToastUtils.showShort(vb.root.context, R.string.feedback_successful)
                        activity.finish()
                    } else {
                        ToastUtils.showShort(vb.root.context, R.string.feedback_fail)
                    }
                } else {
                    ToastUtils.showShort(vb.root.context, R.string.feedback_fail)
                }
            }
        }
    }

    /**
     * Sends no server request. Example: contact "123" and message "crash" give the feedback_msg
     * text followed by "123--crash--" and then the subject.
     */
    fun sendByEmail(binding: FeedbackBinding?) {
        binding?.let {
            updateMessage()
            if (StringUtils.isEmpty(message)) {
                ToastUtils.showShort(it.root.context, R.string.content_not_be_null)
                return
            }
            var content = StringBuffer()
            content.append(it.root.context.getString(R.string.feedback_msg))
            if (!StringUtils.isEmpty(contact)) {
                content.append(contact).append("--")
            }
            content.append(message).append("--")
            var subject = it.root.context.resources.getString(R.string.app_name)
            // The subject becomes the app name, then " v" with the version name, then "
            // versioncode" with the version code; it is also appended to the end of the body.
            subject = "${subject} v${AppEnvironment.getVersionName()}"
            subject = "${subject} versioncode${AppEnvironment.getVersionCodeValue()}"

            content.append(subject);

            EmailSender.sendEmail(
                it.root.context,
                subject,
                content.toString(),
                null, "support@mail.example"
            )
            EventReporter.reportClickSidebar(
                it.root.context,
                11
            )
        }
    }
}
