// Stand-in for the platform's LWCTemplateFactory.
package com.lanvebex.i3dx.lwc;

public class LWCTemplateFactory {
}
