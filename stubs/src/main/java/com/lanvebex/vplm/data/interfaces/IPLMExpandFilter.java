// Stand-in for the platform's expand filter.
package com.lanvebex.vplm.data.interfaces;

public interface IPLMExpandFilter {
}
