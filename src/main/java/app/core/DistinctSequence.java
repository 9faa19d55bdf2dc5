/*
 * Kotlin Sequence that yields the source's elements with duplicates removed by a key computed per
 * element.
 */
package app.core;

import androidx.annotation.NonNull;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class DistinctSequence<T, K> implements Sequence<T> {
   @NonNull
   public final Sequence<T> source;
   @NonNull
   public final Function1<T, K> keySelector;

   public DistinctSequence(@NonNull Sequence<? extends T> source, @NonNull Function1<? super T, ? extends K> keySelector) {
      Intrinsics.checkNotNullParameter(source, "source");
      Intrinsics.checkNotNullParameter(keySelector, "keySelector");
      this.source = (Sequence<T>)source;
      this.keySelector = (Function1<T, K>)keySelector;
   }

   @Override
   @NonNull
   public Iterator<T> iterator() {
      // Each iterator call starts a new distinctBy pass, so repeated iteration re-reads the
      // source; the first element seen for each key is kept and later ones with an equal key are
      // skipped.
      return kotlin.sequences.SequencesKt.distinctBy(this.source, this.keySelector).iterator();
   }
}
