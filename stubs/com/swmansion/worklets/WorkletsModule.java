/*
 * Stand-in for Worklets' WorkletsModule: a and b are its two entry points run from a Runnable;
 * each notes its call.
 */
package com.swmansion.worklets;

import java.util.ArrayList;
import java.util.List;

public class WorkletsModule {
    public final List<String> calls = new ArrayList<>();

    public static void a(WorkletsModule module) {
        module.calls.add("a");
    }

    public static void b(WorkletsModule module) {
        module.calls.add("b");
    }
}
