package app.core;

import app.core.ExperimentalApi;

import kotlin.time.Duration;

import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;

@SinceKotlin(version = "1.3")
@ExperimentalApi
public interface TimeMark {
    long elapsedNow();

    boolean hasPassedNow();

    boolean hasNotPassedNow();

    @NotNull
    TimeMark plus(long duration);

    @NotNull
    TimeMark minus(long duration);

    final class DefaultImpls {
        /**
         * Exactly zero elapsed counts as not passed. Only a strictly positive duration counts as
         * passed.
         */
        public static boolean hasPassedNowImpl(@NotNull TimeMark mark) {
            return Duration.isPositive(mark.elapsedNow());
        }

        public static boolean hasNotPassedNowImpl(@NotNull TimeMark mark) {
            return !Duration.isPositive(mark.elapsedNow());
        }

        @NotNull
        public static TimeMark plusImpl(@NotNull TimeMark mark, long duration) {
            return mark.minus(Duration.negate(duration));
        }

        @NotNull
        public static TimeMark minusImpl(@NotNull TimeMark mark, long duration) {
            return new OffsetTimeMark(mark, duration, null);
        }
    }
}
