package app.core;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * 转场动画抽象工厂。
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public interface TransitionAnimatorFactory {

    /**
     * 创建入场动画
     *
     * @param sceneRoot    用于转场动画的布局
     * @param appearingFor 对应的场景视图，即通过sceneRoot转场变化的新的场景视图。
     * @return 返回创建的入场动画。
     */
    @Nullable
    Animator createEnterAnimator(@NonNull ViewGroup sceneRoot, @NonNull View appearingFor);

    /**
     * 创建退出动画
     *
     * @param sceneRoot 用于转场动画的布局
     * @param leavingBehind  对应的场景视图，即通过sceneRoot转场变化前的旧的场景视图。
     * @return 返回创建的退出动画。
     */
    @Nullable
    Animator createExitAnimator(@NonNull ViewGroup sceneRoot, @NonNull View leavingBehind);

}
