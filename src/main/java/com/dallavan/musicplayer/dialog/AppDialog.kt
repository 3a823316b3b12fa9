package com.dallavan.musicplayer.dialog

/** The dialog type IntroActivity keeps an (unused) field of. */
class AppDialog
