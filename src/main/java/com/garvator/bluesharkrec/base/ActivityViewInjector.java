package com.garvator.bluesharkrec.base;

/**
 * The name some injectors use for BaseFragmentActivityInjector.
 */
public class ActivityViewInjector extends BaseFragmentActivityInjector {
}
