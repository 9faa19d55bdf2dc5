/*
 * Presents a BufferedReader's lines as a lazy Kotlin Sequence, reading one line ahead only when
 * hasNext asks for it. Each iterator holds the pending line and an end flag, and next hands the
 * pending line over and clears it. All iterators read from the one reader, so lines taken by one
 * iterator are gone for any other.
 */
package app.core;
import kotlin.sequences.Sequence;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;


public final class BufferedLineIterable implements Sequence<String> {
   public final BufferedReader reader;

   public BufferedLineIterable(BufferedReader reader) {
      this.reader = reader;
   }

   public Iterator<String> iterator() {
      return (new Iterator<String>() {
         public String currentLine;
         // Set once readLine returns null, so later hasNext calls stop touching the reader instead
         // of reading past the end again.
         public boolean endOfInput;

         public boolean hasNext() {
            try {
               boolean result;
               // Reads only when no line is pending, so several hasNext calls in a row take just
               // one line.
               if (this.currentLine == null && !this.endOfInput) {
                  this.currentLine = BufferedLineIterable.this.reader.readLine();
                  if (this.currentLine == null) {
                     result = true;
                  } else {
                     result = false;
                  }

                  this.endOfInput = result;
               }

               String line = this.currentLine;
               if (line == null) {
                  result = false;
               } else {
                  result = true;
               }

               return result;
            } catch (IOException e) {
               // Passes the IOException on unwrapped; rethrowUnchecked never returns, and its
               // return type only lets this line be written as a throw.
               throw rethrowUnchecked(e);
            }
         }

         public String next() {
            if (!this.hasNext()) {
               throw new NoSuchElementException();
            } else {
               String line = this.currentLine;
               this.currentLine = null;
               return line;
            }
         }

         public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         }

         // Rethrows a checked exception without declaring it.
         @SuppressWarnings("unchecked")
         private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
         }
      });
   }
}
