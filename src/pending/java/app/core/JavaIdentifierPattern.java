package app.core;

/**
 * Marks values that must form a Java identifier.
 */
@e23("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifierPattern {

}
