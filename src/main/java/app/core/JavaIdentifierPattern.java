package app.core;

/**
 * Marks values that must form a Java identifier.
 */
@org.intellij.lang.annotations.Pattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifierPattern {

}
