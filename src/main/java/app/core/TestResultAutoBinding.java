/*
 * Binds the automatic test-result screen: a LinearLayoutCompat root holding three guidelines, the
 * device-model and total-score texts, four cards with the score texts inside them, and an included
 * toolbar. Either inflate overload inflates that layout and passes the root to bind. bind finds
 * all 37 child views by id in a fixed order and hands them to the constructor. The first absent
 * view stops the search and raises a NullPointerException naming its id, while a root of another
 * type fails at the final cast. Each field is final, so a binding stays tied to the one tree it
 * was built from.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.module.app.R;
import com.google.android.material.card.MaterialCardView;

public final class TestResultAutoBinding implements ViewBinding {
  /**
   * This is the inflated root, cast to LinearLayoutCompat by bind and returned by getRoot.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Guidelines are looked up and checked like any other child, so removing one from the layout
   * makes bind throw, even though a Guideline only positions other views.
   */
  @NonNull
  public final Guideline GuidelineHorizontal1;

  @NonNull
  public final Guideline GuidelineVertical1;

  @NonNull
  public final Guideline GuidelineVertical2;

  /**
   * These are the device-model and overall-score texts, kept apart from the per-card score fields
   * below.
   */
  @NonNull
  public final TextView TextViewDeviceModel;

  @NonNull
  public final TextView TextViewTotalScore;

  /**
   * Four card groups follow: CPU, GPU, memory and UX. Each card field is followed by the text
   * views whose ids carry that card's prefix, with the id's underscore dropped in the field name,
   * so ViewGroupCPU_CommonScore becomes ViewGroupCPUCommonScore.
   */
  @NonNull
  public final MaterialCardView ViewGroupCPU;

  @NonNull
  public final TextView ViewGroupCPUCommonScore;

  @NonNull
  public final TextView ViewGroupCPUMathScore;

  @NonNull
  public final TextView ViewGroupCPUMultiScore;

  /**
   * Every card has an ExtraInfo and a Score text next to its per-test texts; CPU has three
   * per-test texts before these.
   */
  @NonNull
  public final TextView ViewGroupCPUTextViewExtraInfo;

  @NonNull
  public final TextView ViewGroupCPUTextViewScore;

  /**
   * The GPU card holds a single per-test text, Refinery, against three for CPU, six for memory and
   * nine for UX.
   */
  @NonNull
  public final MaterialCardView ViewGroupGPU;

  @NonNull
  public final TextView ViewGroupGPURefinery;

  @NonNull
  public final TextView ViewGroupGPUTextViewExtraInfo;

  @NonNull
  public final TextView ViewGroupGPUTextViewScore;

  @NonNull
  public final MaterialCardView ViewGroupMemory;

  /**
   * The memory group splits into two Ram scores and four Rom scores, ahead of the card's own
   * ExtraInfo and Score texts.
   */
  @NonNull
  public final TextView ViewGroupMemoryRamBandwidthScore;

  @NonNull
  public final TextView ViewGroupMemoryRamLatencyScore;

  @NonNull
  public final TextView ViewGroupMemoryRomAppIOScore;

  @NonNull
  public final TextView ViewGroupMemoryRomRandomAccessScore;

  @NonNull
  public final TextView ViewGroupMemoryRomSequenceReadScore;

  @NonNull
  public final TextView ViewGroupMemoryRomSequenceWriteScore;

  @NonNull
  public final TextView ViewGroupMemoryTextViewExtraInfo;

  @NonNull
  public final TextView ViewGroupMemoryTextViewScore;

  /**
   * The UX card carries the most texts, eleven ids with the ViewGroupUX_ prefix.
   */
  @NonNull
  public final MaterialCardView ViewGroupUX;

  @NonNull
  public final TextView ViewGroupUXDataScore;

  @NonNull
  public final TextView ViewGroupUXDocumentScore;

  @NonNull
  public final TextView ViewGroupUXImgDecodeScore;

  @NonNull
  public final TextView ViewGroupUXImgProcessScore;

  @NonNull
  public final TextView ViewGroupUXSecScore;

  @NonNull
  public final TextView ViewGroupUXTextViewExtraInfo;

  @NonNull
  public final TextView ViewGroupUXTextViewScore;

  @NonNull
  public final TextView ViewGroupUXUseExperienceScore;

  @NonNull
  public final TextView ViewGroupUXVideoCTSScore;

  @NonNull
  public final TextView ViewGroupUXVideoDecodeScore;

  @NonNull
  public final TextView ViewGroupUXVideoEditScore;

  /**
   * The toolbar is held as a ToolbarBinding built from the included toolbar view, not as the view
   * itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  public TestResultAutoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Guideline GuidelineHorizontal1, @NonNull Guideline GuidelineVertical1,
      @NonNull Guideline GuidelineVertical2, @NonNull TextView TextViewDeviceModel,
      @NonNull TextView TextViewTotalScore, @NonNull MaterialCardView ViewGroupCPU,
      @NonNull TextView ViewGroupCPUCommonScore, @NonNull TextView ViewGroupCPUMathScore,
      @NonNull TextView ViewGroupCPUMultiScore, @NonNull TextView ViewGroupCPUTextViewExtraInfo,
      @NonNull TextView ViewGroupCPUTextViewScore, @NonNull MaterialCardView ViewGroupGPU,
      @NonNull TextView ViewGroupGPURefinery, @NonNull TextView ViewGroupGPUTextViewExtraInfo,
      @NonNull TextView ViewGroupGPUTextViewScore, @NonNull MaterialCardView ViewGroupMemory,
      @NonNull TextView ViewGroupMemoryRamBandwidthScore,
      @NonNull TextView ViewGroupMemoryRamLatencyScore,
      @NonNull TextView ViewGroupMemoryRomAppIOScore,
      @NonNull TextView ViewGroupMemoryRomRandomAccessScore,
      @NonNull TextView ViewGroupMemoryRomSequenceReadScore,
      @NonNull TextView ViewGroupMemoryRomSequenceWriteScore,
      @NonNull TextView ViewGroupMemoryTextViewExtraInfo,
      @NonNull TextView ViewGroupMemoryTextViewScore, @NonNull MaterialCardView ViewGroupUX,
      @NonNull TextView ViewGroupUXDataScore, @NonNull TextView ViewGroupUXDocumentScore,
      @NonNull TextView ViewGroupUXImgDecodeScore, @NonNull TextView ViewGroupUXImgProcessScore,
      @NonNull TextView ViewGroupUXSecScore, @NonNull TextView ViewGroupUXTextViewExtraInfo,
      @NonNull TextView ViewGroupUXTextViewScore,
      @NonNull TextView ViewGroupUXUseExperienceScore, @NonNull TextView ViewGroupUXVideoCTSScore,
      @NonNull TextView ViewGroupUXVideoDecodeScore, @NonNull TextView ViewGroupUXVideoEditScore,
      @NonNull ToolbarBinding toolbar) {
    // These are plain assignments with no copying, so each field refers to the exact view passed
    // in.
    this.rootView = rootView;
    this.GuidelineHorizontal1 = GuidelineHorizontal1;
    this.GuidelineVertical1 = GuidelineVertical1;
    this.GuidelineVertical2 = GuidelineVertical2;
    this.TextViewDeviceModel = TextViewDeviceModel;
    this.TextViewTotalScore = TextViewTotalScore;
    this.ViewGroupCPU = ViewGroupCPU;
    this.ViewGroupCPUCommonScore = ViewGroupCPUCommonScore;
    this.ViewGroupCPUMathScore = ViewGroupCPUMathScore;
    this.ViewGroupCPUMultiScore = ViewGroupCPUMultiScore;
    this.ViewGroupCPUTextViewExtraInfo = ViewGroupCPUTextViewExtraInfo;
    this.ViewGroupCPUTextViewScore = ViewGroupCPUTextViewScore;
    this.ViewGroupGPU = ViewGroupGPU;
    this.ViewGroupGPURefinery = ViewGroupGPURefinery;
    this.ViewGroupGPUTextViewExtraInfo = ViewGroupGPUTextViewExtraInfo;
    this.ViewGroupGPUTextViewScore = ViewGroupGPUTextViewScore;
    this.ViewGroupMemory = ViewGroupMemory;
    this.ViewGroupMemoryRamBandwidthScore = ViewGroupMemoryRamBandwidthScore;
    this.ViewGroupMemoryRamLatencyScore = ViewGroupMemoryRamLatencyScore;
    this.ViewGroupMemoryRomAppIOScore = ViewGroupMemoryRomAppIOScore;
    this.ViewGroupMemoryRomRandomAccessScore = ViewGroupMemoryRomRandomAccessScore;
    this.ViewGroupMemoryRomSequenceReadScore = ViewGroupMemoryRomSequenceReadScore;
    this.ViewGroupMemoryRomSequenceWriteScore = ViewGroupMemoryRomSequenceWriteScore;
    this.ViewGroupMemoryTextViewExtraInfo = ViewGroupMemoryTextViewExtraInfo;
    this.ViewGroupMemoryTextViewScore = ViewGroupMemoryTextViewScore;
    this.ViewGroupUX = ViewGroupUX;
    this.ViewGroupUXDataScore = ViewGroupUXDataScore;
    this.ViewGroupUXDocumentScore = ViewGroupUXDocumentScore;
    this.ViewGroupUXImgDecodeScore = ViewGroupUXImgDecodeScore;
    this.ViewGroupUXImgProcessScore = ViewGroupUXImgProcessScore;
    this.ViewGroupUXSecScore = ViewGroupUXSecScore;
    this.ViewGroupUXTextViewExtraInfo = ViewGroupUXTextViewExtraInfo;
    this.ViewGroupUXTextViewScore = ViewGroupUXTextViewScore;
    this.ViewGroupUXUseExperienceScore = ViewGroupUXUseExperienceScore;
    this.ViewGroupUXVideoCTSScore = ViewGroupUXVideoCTSScore;
    this.ViewGroupUXVideoDecodeScore = ViewGroupUXVideoDecodeScore;
    this.ViewGroupUXVideoEditScore = ViewGroupUXVideoEditScore;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the root typed as LinearLayoutCompat, narrowing the View type that ViewBinding
    // declares.
    return rootView;
  }

  @NonNull
  public static TestResultAutoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestResultAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only lends layout params; a true
    // flag adds the root afterward, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_result_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a view is already inside the parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static TestResultAutoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    // id is reassigned before each lookup, so at a break it still names the view that was not
    // found. For example, if ViewGroupGPU_Refinery is absent, the first twelve lookups succeed,
    // the thirteenth breaks, and the message names that id.
    missingId: {
      id = R.id.GuidelineHorizontal1;
      // findChildViewById searches only the root's descendants, and its generic result is checked
      // on assignment. A view with the right id but another class fails here with a
      // ClassCastException rather than a missing-view error.
      Guideline GuidelineHorizontal1 = ViewBindings.findChildViewById(rootView, id);
      if (GuidelineHorizontal1 == null) {
        break missingId;
      }

      id = R.id.GuidelineVertical1;
      Guideline GuidelineVertical1 = ViewBindings.findChildViewById(rootView, id);
      if (GuidelineVertical1 == null) {
        break missingId;
      }

      id = R.id.GuidelineVertical2;
      Guideline GuidelineVertical2 = ViewBindings.findChildViewById(rootView, id);
      if (GuidelineVertical2 == null) {
        break missingId;
      }

      id = R.id.TextViewDeviceModel;
      TextView TextViewDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (TextViewDeviceModel == null) {
        break missingId;
      }

      id = R.id.TextViewTotalScore;
      TextView TextViewTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTotalScore == null) {
        break missingId;
      }

      // Each card is looked up before its texts, but any order finds the same views; the order
      // only decides which id gets reported when several are missing.
      id = R.id.ViewGroupCPU;
      MaterialCardView ViewGroupCPU = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupCPU == null) {
        break missingId;
      }

      id = R.id.ViewGroupCPU_CommonScore;
      TextView ViewGroupCPUCommonScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupCPUCommonScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupCPU_MathScore;
      TextView ViewGroupCPUMathScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupCPUMathScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupCPU_MultiScore;
      TextView ViewGroupCPUMultiScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupCPUMultiScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupCPU_TextViewExtraInfo;
      TextView ViewGroupCPUTextViewExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupCPUTextViewExtraInfo == null) {
        break missingId;
      }

      id = R.id.ViewGroupCPU_TextViewScore;
      TextView ViewGroupCPUTextViewScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupCPUTextViewScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupGPU;
      MaterialCardView ViewGroupGPU = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupGPU == null) {
        break missingId;
      }

      id = R.id.ViewGroupGPU_Refinery;
      TextView ViewGroupGPURefinery = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupGPURefinery == null) {
        break missingId;
      }

      id = R.id.ViewGroupGPU_TextViewExtraInfo;
      TextView ViewGroupGPUTextViewExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupGPUTextViewExtraInfo == null) {
        break missingId;
      }

      id = R.id.ViewGroupGPU_TextViewScore;
      TextView ViewGroupGPUTextViewScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupGPUTextViewScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupMemory;
      MaterialCardView ViewGroupMemory = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupMemory == null) {
        break missingId;
      }

      id = R.id.ViewGroupMemory_RamBandwidthScore;
      TextView ViewGroupMemoryRamBandwidthScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupMemoryRamBandwidthScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupMemory_RamLatencyScore;
      TextView ViewGroupMemoryRamLatencyScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupMemoryRamLatencyScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupMemory_RomAppIOScore;
      TextView ViewGroupMemoryRomAppIOScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupMemoryRomAppIOScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupMemory_RomRandomAccessScore;
      TextView ViewGroupMemoryRomRandomAccessScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupMemoryRomRandomAccessScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupMemory_RomSequenceReadScore;
      TextView ViewGroupMemoryRomSequenceReadScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupMemoryRomSequenceReadScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupMemory_RomSequenceWriteScore;
      TextView ViewGroupMemoryRomSequenceWriteScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupMemoryRomSequenceWriteScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupMemory_TextViewExtraInfo;
      TextView ViewGroupMemoryTextViewExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupMemoryTextViewExtraInfo == null) {
        break missingId;
      }

      id = R.id.ViewGroupMemory_TextViewScore;
      TextView ViewGroupMemoryTextViewScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupMemoryTextViewScore == null) {
        break missingId;
      }

      // The UX group repeats the same card-then-texts pattern, with eleven lookups after the card.
      id = R.id.ViewGroupUX;
      MaterialCardView ViewGroupUX = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupUX == null) {
        break missingId;
      }

      id = R.id.ViewGroupUX_DataScore;
      TextView ViewGroupUXDataScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupUXDataScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupUX_DocumentScore;
      TextView ViewGroupUXDocumentScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupUXDocumentScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupUX_ImgDecodeScore;
      TextView ViewGroupUXImgDecodeScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupUXImgDecodeScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupUX_ImgProcessScore;
      TextView ViewGroupUXImgProcessScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupUXImgProcessScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupUX_SecScore;
      TextView ViewGroupUXSecScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupUXSecScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupUX_TextViewExtraInfo;
      TextView ViewGroupUXTextViewExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupUXTextViewExtraInfo == null) {
        break missingId;
      }

      id = R.id.ViewGroupUX_TextViewScore;
      TextView ViewGroupUXTextViewScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupUXTextViewScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupUX_UseExperienceScore;
      TextView ViewGroupUXUseExperienceScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupUXUseExperienceScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupUX_VideoCTSScore;
      TextView ViewGroupUXVideoCTSScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupUXVideoCTSScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupUX_VideoDecodeScore;
      TextView ViewGroupUXVideoDecodeScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupUXVideoDecodeScore == null) {
        break missingId;
      }

      id = R.id.ViewGroupUX_VideoEditScore;
      TextView ViewGroupUXVideoEditScore = ViewBindings.findChildViewById(rootView, id);
      if (ViewGroupUXVideoEditScore == null) {
        break missingId;
      }

      // The toolbar is fetched as a plain View because only its binding is kept; the found view is
      // then passed to ToolbarBinding.bind.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind comes after all other views were found, and it
      // propagates directly rather than through the missingId path below.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Argument order must match the constructor's parameters exactly; many neighbours share the
      // TextView type, so a swap would still compile and put the wrong text in a field.
      return new TestResultAutoBinding((LinearLayoutCompat) rootView, GuidelineHorizontal1,
          GuidelineVertical1, GuidelineVertical2, TextViewDeviceModel, TextViewTotalScore,
          ViewGroupCPU, ViewGroupCPUCommonScore, ViewGroupCPUMathScore, ViewGroupCPUMultiScore,
          ViewGroupCPUTextViewExtraInfo, ViewGroupCPUTextViewScore, ViewGroupGPU, ViewGroupGPURefinery,
          ViewGroupGPUTextViewExtraInfo, ViewGroupGPUTextViewScore, ViewGroupMemory,
          ViewGroupMemoryRamBandwidthScore, ViewGroupMemoryRamLatencyScore,
          ViewGroupMemoryRomAppIOScore, ViewGroupMemoryRomRandomAccessScore,
          ViewGroupMemoryRomSequenceReadScore, ViewGroupMemoryRomSequenceWriteScore,
          ViewGroupMemoryTextViewExtraInfo, ViewGroupMemoryTextViewScore, ViewGroupUX,
          ViewGroupUXDataScore, ViewGroupUXDocumentScore, ViewGroupUXImgDecodeScore,
          ViewGroupUXImgProcessScore, ViewGroupUXSecScore, ViewGroupUXTextViewExtraInfo,
          ViewGroupUXTextViewScore, ViewGroupUXUseExperienceScore, ViewGroupUXVideoCTSScore,
          ViewGroupUXVideoDecodeScore, ViewGroupUXVideoEditScore, binding_toolbar);
    }
    // This is reached only through a break; getResourceName turns the id into its
    // package-qualified name, ending in a form such as id/ViewGroupUX_SecScore.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to that name, and NullPointerException is the type
    // thrown for every missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
