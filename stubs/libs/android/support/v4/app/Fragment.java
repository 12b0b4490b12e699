// Stand-in for the old support library's Fragment (not served as a jar): Glide 3's with(...) overloads
// name it, so javac needs the type to choose with(Context). Nothing here makes or uses one.
package android.support.v4.app;

public class Fragment {
}
