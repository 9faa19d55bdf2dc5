/*
 * Replaces the native calls of PdfDocument and PdfRenderer under Robolectric so that writing a PDF
 * and reading it back both work in the JVM. PdfDocumentStandIn takes all its handles from one
 * shared counter. On writeTo it serializes the real document's page list into a minimal PDF with
 * fixed object numbers: 1 is the catalog, 2 the page tree, and 3 onward the pages.
 * PdfRendererStandIn parses that text back into a list of page sizes when it is constructed. Each
 * PdfRenderer.Page shadow looks up its size by index in the renderer's shadow, so pages can only
 * be opened on a renderer built from a file written this way.
 */
package com.android.module.app.ui.test

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.io.FileInputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the system's PDF engine, which Robolectric lacks (PdfDocument's natives and the
 * pdfium behind PdfRenderer): the UX step's document test (PdfTest, item 27) writes its pages and
 * reads them back through it. Writing gives a plain PDF (catalog, page tree, one page object a
 * page with its MediaBox); reading finds the pages by their MediaBox and renders each as a blank
 * page of its size into the bitmap. Registered with @Config(shadows = ...) by the tests that run
 * the whole benchmark.
 */
@Implements(PdfDocument::class)
class PdfDocumentStandIn {
    @RealObject
    private lateinit var document: PdfDocument

    /**
     * Each call takes the next value of the shared counter, starting at 1, so document and page
     * handles never repeat.
     */
    @Implementation
    protected fun nativeCreateDocument(): Long = handles.incrementAndGet()

    @Implementation
    protected fun nativeFinishPage(nativeDocument: Long) {
    }

    @Implementation
    protected fun nativeWriteTo(nativeDocument: Long, out: OutputStream, chunk: ByteArray) {
        // The page list comes from the real PdfDocument, so only pages it has recorded appear in
        // the output.
        val pages = document.pages
        val text = StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n")
        text.append("2 0 obj << /Type /Pages /Count ${pages.size} /Kids [")
            .append(pages.indices.joinToString(" ") { "${it + 3} 0 R" }).append("] >> endobj\n")
        pages.forEachIndexed { i, page ->
            text.append("${i + 3} 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 ${page.pageWidth} ${page.pageHeight}] >> endobj\n")
        }
        text.append("trailer << /Root 1 0 R >>\n%%EOF\n")
        // The whole document goes out in a single write.
        out.write(text.toString().toByteArray())
    }

    @Implementation
    protected fun nativeClose(nativeDocument: Long) {
    }

    companion object {
        /** Handles of the documents and of the pages' canvases, each its own. */
        private val handles = AtomicLong()

        @JvmStatic
        @Implementation
        protected fun nativeStartPage(nativeDocument: Long, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int): Long =
            handles.incrementAndGet()
    }
}

/** A finished page's canvas is dropped; the stand-in's canvases hold nothing to release. */
@Implements(PdfDocument.Page::class)
class PdfDocumentPageStandIn {
    @RealObject
    private lateinit var page: PdfDocument.Page

    @Implementation
    protected fun finish() {
        // Set by reflection because mCanvas is not public; no native call is made.
        ReflectionHelpers.setField(page, "mCanvas", null)
    }
}

@Implements(PdfRenderer::class)
class PdfRendererStandIn {
    @RealObject
    private lateinit var renderer: PdfRenderer
    /** Width and height of each page. */
    val sizes = ArrayList<IntArray>()

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // Reads the whole file into memory as text before parsing.
        val text = String(FileInputStream(input.fileDescriptor).readBytes())
        // Matches only MediaBoxes with a zero origin and integer sizes, as nativeWriteTo writes
        // them, and adds them in file order, so sizes[i] belongs to the i-th page written. For
        // example, "/MediaBox [0 0 595 842]" adds [595, 842], and a file with no match gives a
        // page count of 0.
        Regex("/MediaBox \\[0 0 (\\d+) (\\d+)]").findAll(text).forEach {
            sizes.add(intArrayOf(it.groupValues[1].toInt(), it.groupValues[2].toInt()))
        }
    }

    @Implementation
    protected fun getPageCount(): Int = sizes.size

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java, from(PdfRenderer::class.java, renderer), from(Int::class.javaPrimitiveType, index))

    @Implementation
    protected fun close() {
    }
}

@Implements(PdfRenderer.Page::class)
class PdfPageStandIn {
    /**
     * Holds width then height, and stays [0, 0] until the constructor shadow sets it.
     */
    private var size = IntArray(2)

    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {
        // Shadow.extract returns this renderer's shadow and gives access to its sizes list. An
        // index past the end of that list throws IndexOutOfBoundsException.
        val standIn = org.robolectric.shadow.api.Shadow.extract<PdfRendererStandIn>(renderer)
        size = standIn.sizes[index]
    }

    @Implementation
    protected fun getWidth(): Int = size[0]

    @Implementation
    protected fun getHeight(): Int = size[1]

    @Implementation
    protected fun render(bitmap: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) {
        // Clip, transform and mode are not used: the bitmap is filled white and gets a
        // default-black outline of the page size from its origin.
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawRect(0f, 0f, size[0].toFloat(), size[1].toFloat(), Paint().apply { style = Paint.Style.STROKE })
    }

    @Implementation
    protected fun close() {
    }
}
