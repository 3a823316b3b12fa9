/*
 * Declares an empty final class with no fields or methods.
 */
package com.dallavan.musicplayer.fragment;

public final class FragmentConstants {
}
