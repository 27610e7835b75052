package b.j.c;

import b.p.p;

/** Stand-in for leanback's LeanbackPreferenceFragmentCompat: a preference fragment as it is. */
public abstract class f_2 extends p {
}
