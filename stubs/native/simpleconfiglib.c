/*
 * Stand-in for Realtek's SimpleConfig native library (libsimpleconfiglib.so, not served): empty.
 * RealtekActivator loads it by name; the Java stand-in SCLibrary (stubs/libs) does the work.
 * The build compiles it for the machine it runs on, into target/native.
 */
