// Stand-in for DataFixerUpper's Type: the real one cannot be had here.
package com.mojang.datafixers.types;

/**
 * Has no members, unlike DataFixerUpper's Type.
 */
public abstract class Type<A> {}
