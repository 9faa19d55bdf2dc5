/*
 * Presents a java.util.List as a Kotlin AbstractMutableList by forwarding every operation to the
 * wrapped list, so size, contents and changes all live only in that list. Indexes pass through
 * IndexMapping first: positionForAdd for insertions, position for reads, replacements and
 * removals.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.AbstractMutableList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DelegatingMutableList<T> extends AbstractMutableList<T> {
   @NotNull
   public final List<T> delegate;

   public DelegatingMutableList(@NotNull List<T> delegate) {
      super();
      // Rejects a null delegate at construction, so every later forwarded call has a list to act
      // on.
      Intrinsics.checkNotNullParameter(delegate, "delegate");
      this.delegate = delegate;
   }

   @Override
   public void add(int index, T element) {
      this.delegate.add(IndexMapping.positionForAdd(this, index), element);
   }

   @Override
   public void clear() {
      this.delegate.clear();
   }

   @Override
   public T get(int index) {
      return this.delegate.get(IndexMapping.position(this, index));
   }

   @Override
   public int getSize() {
      return this.delegate.size();
   }

   @Override
   public T removeAt(int index) {
      return this.delegate.remove(IndexMapping.position(this, index));
   }

   @Override
   public T set(int index, T element) {
      return this.delegate.set(IndexMapping.position(this, index), element);
   }
}
