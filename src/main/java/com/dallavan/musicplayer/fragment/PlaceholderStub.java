/*
 * Declares an empty final class with no fields, methods or constructors written out.
 */
package com.dallavan.musicplayer.fragment;

public final class PlaceholderStub {}
