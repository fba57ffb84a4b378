/*
 * Overrides nothing, so every hook keeps its BasePartners behaviour.
 */
package com.seldalor.bl_init.statistics.impl;

import com.seldalor.bl_init.statistics.BasePartners;

public class DefaultStatistics extends BasePartners {
}
