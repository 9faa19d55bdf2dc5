/*
 * Declares an empty class implementing Kotlin's contracts Effect interface.
 */
package app.core;

public class ContractImpl implements kotlin.contracts.Effect {}
