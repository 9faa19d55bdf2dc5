package app.core;

import androidx.annotation.RestrictTo;
import com.google.android.material.color.utilities.CorePalette;

/** Color scheme consisting of a combination of key colors. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@ReturnValuesChecked
public class ColorScheme {

	/**
	 * All 29 color fields are public and mutable, and both the set* and with* methods write them
	 * with no range or format check. This field order is repeated in the full constructor,
	 * toString, equals and hashCode. A new role must be added to each of those and to both palette
	 * factories, or it is silently left at 0 or skipped.
	 */
	public int primary;
	public int onPrimary;
	public int primaryContainer;
	public int onPrimaryContainer;
	public int secondary;
	public int onSecondary;
	public int secondaryContainer;
	public int onSecondaryContainer;
	public int tertiary;
	public int onTertiary;
	public int tertiaryContainer;
	public int onTertiaryContainer;
	public int error;
	public int onError;
	public int errorContainer;
	public int onErrorContainer;
	public int background;
	public int onBackground;
	public int surface;
	public int onSurface;
	public int surfaceVariant;
	public int onSurfaceVariant;
	public int outline;
	public int outlineVariant;
	public int shadow;
	public int scrim;
	public int inverseSurface;
	public int inverseOnSurface;
	public int inversePrimary;

	/**
	 * Every field starts at 0 until it is set. The palette factories start from this constructor
	 * and assign all 29 roles through the with* chain.
	 */
	public ColorScheme() {}

	/**
	 * Maps every role to a fixed tone of one of the six key palettes of p, so p and each of its
	 * palettes must be non-null. Primary takes tone 80 and onPrimary tone 20, 60 apart, and the
	 * same 80/20 pair is used for secondary, tertiary and error. Background and surface both take
	 * neutral tone 10, and shadow and scrim both take neutral tone 0.
	 */
	public static ColorScheme fromDarkPalette(CorePalette p) {
		// Each with* call returns this same instance, so the chain fills one object. Dropping a
		// call leaves that role at 0 instead of failing.
		return new ColorScheme()
				.withPrimary(p.a1.tone(80))
				.withOnPrimary(p.a1.tone(20))
				.withPrimaryContainer(p.a1.tone(30))
				.withOnPrimaryContainer(p.a1.tone(90))
				.withSecondary(p.a2.tone(80))
				.withOnSecondary(p.a2.tone(20))
				.withSecondaryContainer(p.a2.tone(30))
				.withOnSecondaryContainer(p.a2.tone(90))
				.withTertiary(p.a3.tone(80))
				.withOnTertiary(p.a3.tone(20))
				.withTertiaryContainer(p.a3.tone(30))
				.withOnTertiaryContainer(p.a3.tone(90))
				.withError(p.error.tone(80))
				.withOnError(p.error.tone(20))
				.withErrorContainer(p.error.tone(30))
				.withOnErrorContainer(p.error.tone(80))
				.withBackground(p.n1.tone(10))
				.withOnBackground(p.n1.tone(90))
				.withSurface(p.n1.tone(10))
				.withOnSurface(p.n1.tone(90))
				.withSurfaceVariant(p.n2.tone(30))
				.withOnSurfaceVariant(p.n2.tone(80))
				.withOutline(p.n2.tone(60))
				.withOutlineVariant(p.n2.tone(30))
				.withShadow(p.n1.tone(0))
				.withScrim(p.n1.tone(0))
				.withInverseSurface(p.n1.tone(90))
				.withInverseOnSurface(p.n1.tone(20))
				.withInversePrimary(p.a1.tone(40));
	}

	/**
	 * Covers the same roles as fromDarkPalette with other tones. Primary is tone 40 against
	 * onPrimary tone 100, containers are tone 90 against on-container tone 10, and background and
	 * surface share neutral tone 99. Inverse surface sits at neutral 20 with inverseOnSurface at
	 * 95, and inversePrimary takes primary tone 80.
	 */
	public static ColorScheme fromLightPalette(CorePalette p) {
		return new ColorScheme()
				.withPrimary(p.a1.tone(40))
				.withOnPrimary(p.a1.tone(100))
				.withPrimaryContainer(p.a1.tone(90))
				.withOnPrimaryContainer(p.a1.tone(10))
				.withSecondary(p.a2.tone(40))
				.withOnSecondary(p.a2.tone(100))
				.withSecondaryContainer(p.a2.tone(90))
				.withOnSecondaryContainer(p.a2.tone(10))
				.withTertiary(p.a3.tone(40))
				.withOnTertiary(p.a3.tone(100))
				.withTertiaryContainer(p.a3.tone(90))
				.withOnTertiaryContainer(p.a3.tone(10))
				.withError(p.error.tone(40))
				.withOnError(p.error.tone(100))
				.withErrorContainer(p.error.tone(90))
				.withOnErrorContainer(p.error.tone(10))
				.withBackground(p.n1.tone(99))
				.withOnBackground(p.n1.tone(10))
				.withSurface(p.n1.tone(99))
				.withOnSurface(p.n1.tone(10))
				.withSurfaceVariant(p.n2.tone(90))
				.withOnSurfaceVariant(p.n2.tone(30))
				.withOutline(p.n2.tone(50))
				.withOutlineVariant(p.n2.tone(80))
				.withShadow(p.n1.tone(0))
				.withScrim(p.n1.tone(0))
				.withInverseSurface(p.n1.tone(20))
				.withInverseOnSurface(p.n1.tone(95))
				.withInversePrimary(p.a1.tone(80));
	}

	/** Returns a calculated {@link ColorScheme} which generated based on seed color. */
	public static ColorScheme lightSchemeForSeed(int seedColor) {
		// fromLightPalette always builds a new ColorScheme, so a caller may mutate the result
		// without touching any scheme returned earlier.
		CorePalette p = CorePalette.of(seedColor);
		return ColorScheme.fromLightPalette(p);
	}

	/** Returns a calculated {@link ColorScheme} which generated based on seed color. */
	public static ColorScheme lightSchemeForSeedAlt(int seedColor) {
		// Same light tone mapping as lightSchemeForSeed; only the palette source,
		// KeyPalettes.forSeedAlt, differs.
		CorePalette p = CorePalette.contentOf(seedColor);
		return ColorScheme.fromLightPalette(p);
	}

	/** Returns a calculated {@link ColorScheme} which generated based on seed color. */
	public static ColorScheme darkSchemeForSeed(int seedColor) {
		// Takes the palettes from the same source as lightSchemeForSeed and applies the dark tone
		// mapping instead.
		CorePalette p = CorePalette.of(seedColor);
		return ColorScheme.fromDarkPalette(p);
	}

	/** Returns a calculated {@link ColorScheme} which generated based on seed color. */
	public static ColorScheme darkSchemeForSeedAlt(int seedColor) {
		// Pairs the forSeedAlt palettes with the dark tone mapping.
		CorePalette p = CorePalette.contentOf(seedColor);
		return ColorScheme.fromDarkPalette(p);
	}

	/** Returns the color to be used for inverse surfaces. */
	public int getInverseSurface() {
		// Getters return the stored int unchanged. Because the fields are public, direct reads see
		// the same value.
		return inverseSurface;
	}

	/** Returns the color to be used for backgrounds. */
	public int getBackground() {
		return background;
	}

	/** Returns the container color for error elements. */
	public int getErrorContainer() {
		return errorContainer;
	}

	/** Returns the color to be used for error elements. */
	public int getError() {
		return error;
	}

	/** Returns the color to be used for inverse elements on surfaces. */
	public int getInverseOnSurface() {
		return inverseOnSurface;
	}

	/** Returns the color to be used for inverse primary surfaces. */
	public int getInversePrimary() {
		return inversePrimary;
	}

	/** Returns the color to be used for elements on backgrounds. */
	public int getOnBackground() {
		return onBackground;
	}

	/** Returns the color to be used for text and icons on error elements. */
	public int getOnError() {
		return onError;
	}

	/** Returns the color to be used for text and icons on error container elements. */
	public int getOnErrorContainer() {
		return onErrorContainer;
	}

	/** Returns the color to be used for text and icons on primary container elements. */
	public int getOnPrimaryContainer() {
		return onPrimaryContainer;
	}

	/** Returns the color to be used for text and icons on primary elements. */
	public int getOnPrimary() {
		return onPrimary;
	}

	/** Returns the color to be used for text and icons on secondary elements. */
	public int getOnSecondary() {
		return onSecondary;
	}

	/** Returns the color to be used for text and icons on secondary container elements. */
	public int getOnSecondaryContainer() {
		return onSecondaryContainer;
	}

	/** Returns the color to be used for text and icons on surface variant elements. */
	public int getOnSurfaceVariant() {
		return onSurfaceVariant;
	}

	/** Returns the color to be used for text and icons on surface elements. */
	public int getOnSurface() {
		return onSurface;
	}

	/** Returns the color to be used for text and icons on tertiary elements. */
	public int getOnTertiary() {
		return onTertiary;
	}

	/** Returns the container color for primary elements. */
	public int getPrimaryContainer() {
		return primaryContainer;
	}

	/** Returns the color to be used for outlines. */
	public int getOutline() {
		return outline;
	}

	/** Returns the color to be used for elements on tertiary container elements. */
	public int getOnTertiaryContainer() {
		return onTertiaryContainer;
	}

	/** Returns the color to be used for defining an outline. */
	public int getOutlineVariant() {
		return outlineVariant;
	}

	/** Returns the color to be used for primary elements. */
	public int getPrimary() {
		return primary;
	}

	/** Returns the color to be used for secondary elements. */
	public int getSecondary() {
		return secondary;
	}

	/** Returns the color to be used for scrim surfaces. */
	public int getScrim() {
		return scrim;
	}

	/** Returns the color to be used for secondary container elements. */
	public int getSecondaryContainer() {
		return secondaryContainer;
	}

	/** Returns the color to be used for surfaces. */
	public int getSurface() {
		return surface;
	}

	/** Returns the color to be used for drop shadows. */
	public int getShadow() {
		return shadow;
	}

	/** Returns the color to be used for surface variant elements. */
	public int getSurfaceVariant() {
		return surfaceVariant;
	}

	/** Returns the color to be used for tertiary elements. */
	public int getTertiary() {
		return tertiary;
	}

	/**
	 * The set* methods mutate in place and return nothing, so every holder of a shared scheme sees
	 * the change. Use the with* form when chaining.
	 */
	public void setOnBackground(int onBackground) {
		this.onBackground = onBackground;
	}

	/** Returns the container color for tertiary elements. */
	public int getTertiaryContainer() {
		return tertiaryContainer;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	public void setError(int error) {
		this.error = error;
	}

	public void setInverseOnSurface(int inverseOnSurface) {
		this.inverseOnSurface = inverseOnSurface;
	}

	public void setErrorContainer(int errorContainer) {
		this.errorContainer = errorContainer;
	}

	public void setInversePrimary(int inversePrimary) {
		this.inversePrimary = inversePrimary;
	}

	public void setInverseSurface(int inverseSurface) {
		this.inverseSurface = inverseSurface;
	}

	public void setOnPrimaryContainer(int onPrimaryContainer) {
		this.onPrimaryContainer = onPrimaryContainer;
	}

	public void setOnErrorContainer(int onErrorContainer) {
		this.onErrorContainer = onErrorContainer;
	}

	public void setOnError(int onError) {
		this.onError = onError;
	}

	public void setOnPrimary(int onPrimary) {
		this.onPrimary = onPrimary;
	}

	public void setOnSecondary(int onSecondary) {
		this.onSecondary = onSecondary;
	}

	public void setOnSurface(int onSurface) {
		this.onSurface = onSurface;
	}

	public void setOnSurfaceVariant(int onSurfaceVariant) {
		this.onSurfaceVariant = onSurfaceVariant;
	}

	public void setOnTertiary(int onTertiary) {
		this.onTertiary = onTertiary;
	}

	public void setOnTertiaryContainer(int onTertiaryContainer) {
		this.onTertiaryContainer = onTertiaryContainer;
	}

	public void setOutline(int outline) {
		this.outline = outline;
	}

	public void setOutlineVariant(int outlineVariant) {
		this.outlineVariant = outlineVariant;
	}

	/**
	 * The parameter is named key but is stored as the primary color, as in withPrimary.
	 */
	public void setPrimary(int key) {
		this.primary = key;
	}

	public void setPrimaryContainer(int primaryContainer) {
		this.primaryContainer = primaryContainer;
	}

	public void setScrim(int scrim) {
		this.scrim = scrim;
	}

	public void setSecondary(int secondary) {
		this.secondary = secondary;
	}

	public void setShadow(int shadow) {
		this.shadow = shadow;
	}

	public void setSecondaryContainer(int secondaryContainer) {
		this.secondaryContainer = secondaryContainer;
	}

	public void setSurface(int surface) {
		this.surface = surface;
	}

	public void setSurfaceVariant(int surfaceVariant) {
		this.surfaceVariant = surfaceVariant;
	}

	/**
	 * Sets the container color for primary elements.
	 *
	 * <p>Returns {@link ColorScheme} for calling functions conveniently.
	 *
	 * @param primaryContainer the container color for primary elements.
	 */
	@ExperimentalApi
	public ColorScheme withPrimaryContainer(int primaryContainer) {
		// Like every with* method, this changes this instance and returns it rather than a copy.
		// The receiver and the result are the same object.
		this.primaryContainer = primaryContainer;
		return this;
	}

	/**
	 * Sets the color to be used for outlines.
	 *
	 * <p>Returns {@link ColorScheme} for calling functions conveniently.
	 *
	 * @param outline the color to be used for outlines
	 */
	@ExperimentalApi
	public ColorScheme withOutline(int outline) {
		this.outline = outline;
		return this;
	}

	/**
	 * Sets the color to be used for defining an outline.
	 *
	 * <p>Returns {@link ColorScheme} for calling functions conveniently.
	 *
	 * @param outlineVariant the color to be used for defining an outline
	 */
	@ExperimentalApi
	public ColorScheme withOutlineVariant(int outlineVariant) {
		this.outlineVariant = outlineVariant;
		return this;
	}

	/**
	 * Sets {@code key} as the color to be used for primary elements.
	 *
	 * <p>Returns {@link ColorScheme} for calling functions conveniently.
	 *
	 * @param key the color to be used for primary elements.
	 */
	@ExperimentalApi
	public ColorScheme withPrimary(int key) {
		this.primary = key;
		return this;
	}

	/**
	 * Sets the color to be used for text and icons on primary elements.
	 *
	 * <p>Returns {@link ColorScheme} for calling functions conveniently.
	 *
	 * @param onPrimary the color to be used for text and icons on primary elements.
	 */
	@ExperimentalApi
	public ColorScheme withOnPrimary(int onPrimary) {
		this.onPrimary = onPrimary;
		return this;
	}

	/** Sets the color to be used for secondary elements. */
	@ExperimentalApi
	public ColorScheme withSecondary(int secondary) {
		this.secondary = secondary;
		return this;
	}

	/** Sets the color to be used for scrim surfaces. */
	@ExperimentalApi
	public ColorScheme withScrim(int scrim) {
		this.scrim = scrim;
		return this;
	}

	/** Sets the color to be used for secondary container elements. */
	@ExperimentalApi
	public ColorScheme withSecondaryContainer(int secondaryContainer) {
		this.secondaryContainer = secondaryContainer;
		return this;
	}

	/** Sets the color to be used for drop shadows. */
	@ExperimentalApi
	public ColorScheme withShadow(int shadow) {
		this.shadow = shadow;
		return this;
	}

	/** Sets the color to be used for surfaces. */
	@ExperimentalApi
	public ColorScheme withSurface(int surface) {
		this.surface = surface;
		return this;
	}

	/** Sets the color to be used for tertiary elements. */
	@ExperimentalApi
	public ColorScheme withTertiary(int tertiary) {
		this.tertiary = tertiary;
		return this;
	}

	/** Sets the container color for tertiary elements. */
	@ExperimentalApi
	public ColorScheme withTertiaryContainer(int tertiaryContainer) {
		this.tertiaryContainer = tertiaryContainer;
		return this;
	}

	/** Sets the color to be used for surface variant elements. */
	@ExperimentalApi
	public ColorScheme withSurfaceVariant(int surfaceVariant) {
		this.surfaceVariant = surfaceVariant;
		return this;
	}

	/** Sets the color to be used for elements on tertiary container elements. */
	@ExperimentalApi
	public ColorScheme withOnTertiaryContainer(int onTertiaryContainer) {
		this.onTertiaryContainer = onTertiaryContainer;
		return this;
	}

	public void setOnSecondaryContainer(int onSecondaryContainer) {
		this.onSecondaryContainer = onSecondaryContainer;
	}

	/** Sets the color to be used for backgrounds. */
	@ExperimentalApi
	public ColorScheme withBackground(int background) {
		this.background = background;
		return this;
	}

	/** Sets the color to be used for error elements. */
	@ExperimentalApi
	public ColorScheme withError(int error) {
		this.error = error;
		return this;
	}

	/** Sets the container color for error elements. */
	@ExperimentalApi
	public ColorScheme withErrorContainer(int errorContainer) {
		this.errorContainer = errorContainer;
		return this;
	}

	/** Sets the color to be used for inverse elements on surfaces. */
	@ExperimentalApi
	public ColorScheme withInverseOnSurface(int inverseOnSurface) {
		this.inverseOnSurface = inverseOnSurface;
		return this;
	}

	/** Sets the color to be used for text and icons on error elements. */
	@ExperimentalApi
	public ColorScheme withOnError(int onError) {
		this.onError = onError;
		return this;
	}

	/** Sets the color to be used for elements on backgrounds. */
	@ExperimentalApi
	public ColorScheme withOnBackground(int onBackground) {
		this.onBackground = onBackground;
		return this;
	}

	/** Sets the color to be used for inverse primary surfaces. */
	@ExperimentalApi
	public ColorScheme withInversePrimary(int inversePrimary) {
		this.inversePrimary = inversePrimary;
		return this;
	}

	/** Sets the color to be used for text and icons on tertiary elements. */
	@ExperimentalApi
	public ColorScheme withOnTertiary(int onTertiary) {
		this.onTertiary = onTertiary;
		return this;
	}

	/** Sets the color to be used for text and icons on surface elements. */
	@ExperimentalApi
	public ColorScheme withOnSurface(int onSurface) {
		this.onSurface = onSurface;
		return this;
	}

	/** Sets the color to be used for text and icons on secondary elements. */
	@ExperimentalApi
	public ColorScheme withOnSecondary(int onSecondary) {
		this.onSecondary = onSecondary;
		return this;
	}

	/** Sets the color to be used for text and icons on secondary container elements. */
	@ExperimentalApi
	public ColorScheme withOnSecondaryContainer(int onSecondaryContainer) {
		this.onSecondaryContainer = onSecondaryContainer;
		return this;
	}

	public void setTertiary(int tertiary) {
		this.tertiary = tertiary;
	}

	/** Sets the color to be used for text and icons on error container elements. */
	@ExperimentalApi
	public ColorScheme withOnErrorContainer(int onErrorContainer) {
		this.onErrorContainer = onErrorContainer;
		return this;
	}

	/** Sets the color to be used for text and icons on primary container elements. */
	@ExperimentalApi
	public ColorScheme withOnPrimaryContainer(int onPrimaryContainer) {
		this.onPrimaryContainer = onPrimaryContainer;
		return this;
	}

	/** Sets the color to be used for inverse surfaces. */
	@ExperimentalApi
	public ColorScheme withInverseSurface(int inverseSurface) {
		this.inverseSurface = inverseSurface;
		return this;
	}

	/** Sets the color to be used for text and icons on surface variant elements. */
	@ExperimentalApi
	public ColorScheme withOnSurfaceVariant(int onSurfaceVariant) {
		this.onSurfaceVariant = onSurfaceVariant;
		return this;
	}

	public void setTertiaryContainer(int tertiaryContainer) {
		this.tertiaryContainer = tertiaryContainer;
	}

	@Override
	public String toString() {
		// Each color prints as a signed decimal int, so a value with the top bit set shows as
		// negative. The prefix is "Scheme{" rather than the class name.
		return "Scheme{"
				+ "primary="
				+ primary
				+ ", onPrimary="
				+ onPrimary
				+ ", primaryContainer="
				+ primaryContainer
				+ ", onPrimaryContainer="
				+ onPrimaryContainer
				+ ", secondary="
				+ secondary
				+ ", onSecondary="
				+ onSecondary
				+ ", secondaryContainer="
				+ secondaryContainer
				+ ", onSecondaryContainer="
				+ onSecondaryContainer
				+ ", tertiary="
				+ tertiary
				+ ", onTertiary="
				+ onTertiary
				+ ", tertiaryContainer="
				+ tertiaryContainer
				+ ", onTertiaryContainer="
				+ onTertiaryContainer
				+ ", error="
				+ error
				+ ", onError="
				+ onError
				+ ", errorContainer="
				+ errorContainer
				+ ", onErrorContainer="
				+ onErrorContainer
				+ ", background="
				+ background
				+ ", onBackground="
				+ onBackground
				+ ", surface="
				+ surface
				+ ", onSurface="
				+ onSurface
				+ ", surfaceVariant="
				+ surfaceVariant
				+ ", onSurfaceVariant="
				+ onSurfaceVariant
				+ ", outline="
				+ outline
				+ ", outlineVariant="
				+ outlineVariant
				+ ", shadow="
				+ shadow
				+ ", scrim="
				+ scrim
				+ ", inverseSurface="
				+ inverseSurface
				+ ", inverseOnSurface="
				+ inverseOnSurface
				+ ", inversePrimary="
				+ inversePrimary
				+ '}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// instanceof rejects null and any argument that is not a ColorScheme, and lets subclasses
		// through.
		if (!(o instanceof ColorScheme)) return false;

		ColorScheme that = (ColorScheme) o;

		if (primary != that.primary) return false;
		if (onPrimary != that.onPrimary) return false;
		if (primaryContainer != that.primaryContainer) return false;
		if (onPrimaryContainer != that.onPrimaryContainer) return false;
		if (secondary != that.secondary) return false;
		if (onSecondary != that.onSecondary) return false;
		if (secondaryContainer != that.secondaryContainer) return false;
		if (onSecondaryContainer != that.onSecondaryContainer) return false;
		if (tertiary != that.tertiary) return false;
		if (onTertiary != that.onTertiary) return false;
		if (tertiaryContainer != that.tertiaryContainer) return false;
		if (onTertiaryContainer != that.onTertiaryContainer) return false;
		if (error != that.error) return false;
		if (onError != that.onError) return false;
		if (errorContainer != that.errorContainer) return false;
		if (onErrorContainer != that.onErrorContainer) return false;
		if (background != that.background) return false;
		if (onBackground != that.onBackground) return false;
		if (surface != that.surface) return false;
		if (onSurface != that.onSurface) return false;
		if (surfaceVariant != that.surfaceVariant) return false;
		if (onSurfaceVariant != that.onSurfaceVariant) return false;
		if (outline != that.outline) return false;
		if (outlineVariant != that.outlineVariant) return false;
		if (shadow != that.shadow) return false;
		if (scrim != that.scrim) return false;
		if (inverseSurface != that.inverseSurface) return false;
		if (inverseOnSurface != that.inverseOnSurface) return false;
		return inversePrimary == that.inversePrimary;
	}

	@Override
	public int hashCode() {
		int result = 0;
		// Each step multiplies by 31 and adds the next field in declaration order. int overflow
		// wraps around by Java's rules, so large color values never fail here.
		result = 31 * result + primary;
		result = 31 * result + onPrimary;
		result = 31 * result + primaryContainer;
		result = 31 * result + onPrimaryContainer;
		result = 31 * result + secondary;
		result = 31 * result + onSecondary;
		result = 31 * result + secondaryContainer;
		result = 31 * result + onSecondaryContainer;
		result = 31 * result + tertiary;
		result = 31 * result + onTertiary;
		result = 31 * result + tertiaryContainer;
		result = 31 * result + onTertiaryContainer;
		result = 31 * result + error;
		result = 31 * result + onError;
		result = 31 * result + errorContainer;
		result = 31 * result + onErrorContainer;
		result = 31 * result + background;
		result = 31 * result + onBackground;
		result = 31 * result + surface;
		result = 31 * result + onSurface;
		result = 31 * result + surfaceVariant;
		result = 31 * result + onSurfaceVariant;
		result = 31 * result + outline;
		result = 31 * result + outlineVariant;
		result = 31 * result + shadow;
		result = 31 * result + scrim;
		result = 31 * result + inverseSurface;
		result = 31 * result + inverseOnSurface;
		result = 31 * result + inversePrimary;
		return result;
	}

	/**
	 * Parameters follow the field declaration order exactly. All are int, so two swapped arguments
	 * still compile and go unnoticed.
	 */
	public ColorScheme(int primary, int onPrimary, int primaryContainer, int onPrimaryContainer, int secondary, int onSecondary, int secondaryContainer, int onSecondaryContainer, int tertiary, int onTertiary, int tertiaryContainer, int onTertiaryContainer, int error, int onError, int errorContainer, int onErrorContainer, int background, int onBackground, int surface, int onSurface, int surfaceVariant, int onSurfaceVariant, int outline, int outlineVariant, int shadow, int scrim, int inverseSurface, int inverseOnSurface, int inversePrimary) {
		this.primary = primary;
		this.onPrimary = onPrimary;
		this.primaryContainer = primaryContainer;
		this.onPrimaryContainer = onPrimaryContainer;
		this.secondary = secondary;
		this.onSecondary = onSecondary;
		this.secondaryContainer = secondaryContainer;
		this.onSecondaryContainer = onSecondaryContainer;
		this.tertiary = tertiary;
		this.onTertiary = onTertiary;
		this.tertiaryContainer = tertiaryContainer;
		this.onTertiaryContainer = onTertiaryContainer;
		this.error = error;
		this.onError = onError;
		this.errorContainer = errorContainer;
		this.onErrorContainer = onErrorContainer;
		this.background = background;
		this.onBackground = onBackground;
		this.surface = surface;
		this.onSurface = onSurface;
		this.surfaceVariant = surfaceVariant;
		this.onSurfaceVariant = onSurfaceVariant;
		this.outline = outline;
		this.outlineVariant = outlineVariant;
		this.shadow = shadow;
		this.scrim = scrim;
		this.inverseSurface = inverseSurface;
		this.inverseOnSurface = inverseOnSurface;
		this.inversePrimary = inversePrimary;
	}
}
