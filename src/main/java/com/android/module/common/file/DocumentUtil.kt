/*
 * createPickIntent builds an ACTION_OPEN_DOCUMENT request for a MIME type, and openDocument
 * launches it for a result. The caller's result handler then passes the returned uri to
 * readTextFromUri or getPath.
 */
package com.android.module.common.file

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Picking a document with the system picker and reading it: the hidden benchmark-settings file
 * (an XML document) of the about and hidden-test screens.
 */
object DocumentUtil {

    enum class DocumentType(val mimeType: String) {
        XmlDocuments("text/xml")
    }

    @JvmStatic
    fun createPickIntent(type: DocumentType): Intent {
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream, which
        // readTextFromUri needs.
        return Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(type.mimeType)
    }

    @JvmStatic
    fun openDocument(activity: Activity, requestCode: Int, type: DocumentType) {
        // The picked uri comes back in the activity's onActivityResult under requestCode.
        activity.startActivityForResult(createPickIntent(type), requestCode)
    }

    /** The text of the document, or "" when it cannot be read. */
    @JvmStatic
    fun readTextFromUri(context: Context, uri: Uri?): String {
        if (uri == null) return ""
        return try {
            // Reads the whole stream into memory and decodes it as UTF-8. A null stream also gives
            // "".
            context.contentResolver.openInputStream(uri)?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** The path part of the picked document's uri; null without a uri. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        // This is only the uri's path component, not a file-system path; for a content uri it need
        // not name a readable file.
        return uri?.path
    }
}
