/*
 * Ties a Material Snackbar to an adapter for a remove or update action on items identified by a
 * list of ids. The constructor registers this object with the adapter. show stores the ids, builds
 * the Snackbar and then applies the change through updateAdapter. Snackbar dismiss events and the
 * OooO00o callback forward outcomes to the SnackbarListener. release unregisters from the adapter
 * and clears every reference, so the object must not be reused after it.
 */
package app.core;

import eu.davidea.flexibleadapter.utils.Logger;

import android.content.Context;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

import eu.davidea.flexibleadapter.OooO0OO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class FlexibleSnackbar extends Snackbar.Callback implements OooO0OO.o0OOO0o {
   public static final int DURATION = 5000;
   public OooO0OO<?> adapter;
   public Snackbar snackbar;
   /**
    * 0 and 1 match ActionType's constants, and updateAdapter does nothing for any other value.
    */
   public int actionType = 0;
   @ColorInt
   public int actionTextColor = 0;
   public boolean consecutive = false;
   public List<Integer> removedIds = null;
   public Object payload = null;
   public FlexibleSnackbar.SnackbarListener listener;

   public FlexibleSnackbar(OooO0OO<?> adapter, FlexibleSnackbar.SnackbarListener listener) {
      this.adapter = adapter;
      adapter.o00000Oo(this);
      this.listener = listener;
   }

   public final void release() {
      if (adapter != null) {
         adapter.o00OOOoO(this);
      }

      adapter = null;
      snackbar = null;
      removedIds = null;
      payload = null;
      listener = null;
   }

   /**
    * Must be called only after show has set snackbar, because the final check dereferences it. The
    * adapter's o000O000 runs even when there is no listener.
    */
   @Override
   public void OooO00o(int event) {
      if (listener != null) {
         Logger.logEvent("onActionConfirmed event=%s", event);
         listener.onSnackbarEvent(actionType, event);
      }
      this.adapter.o000O000();
      if (this.snackbar.OoooO0O() && this.actionType == 0 && !this.adapter.o00O0oOO()) {
         this.snackbar.OooOoOO();
      }
   }

   @Override
   public void onDismissed(Snackbar bar, int event) {
      // Material reports swipe as 0, action click as 1, timeout as 2, manual as 3 and consecutive
      // as 4. Only 0, 2 and 3 are forwarded, since a click has already reached the listener
      // through onSnackbarAction. release runs for every event that passes the outer check.
      if (this.adapter != null && (this.actionType != 0 || this.adapter.o00O0oOO())) {
         if (event == 0 || event == 2 || event == 3) {
            this.OooO00o(event);
         }

         this.release();
         Logger.logEvent("Snackbar dismissed with event=%s", event);
      }

   }

   @Override
   public void onShown(Snackbar bar) {
   }

   /**
    * When consecutive is set and the adapter check holds, event 4, Material's consecutive-dismiss
    * code, is reported before the new ids are applied.
    */
   public final void updateAdapter() {
      if (this.consecutive && this.adapter.o00O0oOO()) {
         this.OooO00o(4);
      }

      switch(this.actionType) {
         case 0:
            this.adapter.o00OOOo0(this.removedIds, this.payload);
            break;
         case 1:
            this.adapter.o00Oo0o0(this.removedIds);
      }

      // If this adapter check holds right after the change, the listener receives event 3 at once
      // instead of on dismissal.
      if (this.adapter.o00O0o() && this.listener != null) {
         this.listener.onSnackbarEvent(this.actionType, 3);
      }

   }
   public FlexibleSnackbar setActionType(int actionType) {
      this.actionType = actionType;
      return this;
   }

   public FlexibleSnackbar setActionTextColor(@ColorInt int actionTextColor) {
      Logger.logConfig("With customActionTextColor");
      this.actionTextColor = actionTextColor;
      return this;
   }

   public FlexibleSnackbar setConsecutive(boolean consecutive) {
      Logger.logConfig("With consecutive=%s", consecutive);
      this.consecutive = consecutive;
      return this;
   }

   public FlexibleSnackbar setPayload(Object payload) {
      if (payload != null) {
         Logger.logConfig("With payload");
      }

      this.payload = payload;
      return this;
   }

   public Snackbar showWithResources(List<Integer> intList, @NonNull View view, @StringRes int messageRes, @StringRes int actionRes, @IntRange(from = -1L) int duration) {
      Context context = view.getContext();
      return this.show(intList, view, context.getString(messageRes), context.getString(actionRes), duration);
   }

   public Snackbar show(List<Integer> ids, @NonNull View view, CharSequence message, CharSequence actionText, @IntRange(from = -1L) int duration) {
      Logger.logConfig("With %s", this.actionType == 0 ? "ACTION_REMOVE" : "ACTION_UPDATE");
      this.removedIds = ids;
      if (!this.adapter.o00O0o()) {
         // A positive duration gets 400 ms added, so 5000 becomes 5400. -1 and 0, Snackbar's short
         // and long lengths, pass through unchanged.
         Snackbar bar = this.snackbar = Snackbar.o000000O(view, message, duration > 0 ? duration + 400 : duration).o00000O0(actionText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (FlexibleSnackbar.this.listener != null) {
                  Logger.logEvent("onActionCanceled event=1");
                  FlexibleSnackbar.this.listener.onSnackbarAction(FlexibleSnackbar.this.actionType, FlexibleSnackbar.this.adapter.o00O00());
                  FlexibleSnackbar.this.adapter.o000O0O();
               }

            }
         });
         if (this.actionTextColor != 0) {
            bar.o00000O(this.actionTextColor);
         }
      } else {
         // This branch adds no action button and ignores actionTextColor.
         this.snackbar = Snackbar.o000000O(view, message, duration);
      }

      this.snackbar.OooOo0(this);
      this.snackbar.o00O0O();
      // updateAdapter runs after snackbar is assigned because its consecutive path calls OooO00o,
      // which reads this.snackbar.
      this.updateAdapter();
      return this.snackbar;
   }

   public interface SnackbarListener {
      void onSnackbarAction(int action, List<Integer> positions);
      void onSnackbarEvent(int action, int event);
   }

   @Retention(RetentionPolicy.SOURCE)
   public @interface ActionType {
      int ACTION_REMOVE = 0;
      int ACTION_UPDATE = 1;
   }
}
