package app.core;

import app.core.PropertyAccessMarker;

import kotlin.SinceKotlin;
import kotlin.UShort;
import kotlin.UShortArray;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UShortArrayKt {

   /**
    * init is called once per index, from 0 up to size - 1. A negative size throws
    * NegativeArraySizeException.
    */
   @kotlin.ExperimentalUnsignedTypes
   @SinceKotlin(version = "1.3")
   @PropertyAccessMarker
   public static final short[] createUShortArray(int size, Function1<? super Integer,UShort> init) {
      Intrinsics.checkNotNullParameter(init, "init");
      short[] a = new short[size];
      for (int i = 0; i < size; i++) {
         a[i] = init.invoke(i).getData();
      }
      return UShortArray.constructorImpl(a);
   }

   @kotlin.ExperimentalUnsignedTypes
   @SinceKotlin(version = "1.3")
   @PropertyAccessMarker
   public static final short[] uShortArrayOf(short... elements) {
      // Returns the same varargs array it received, not a copy.
      Intrinsics.checkNotNullParameter(elements, "elements");
      return elements;
   }
}
