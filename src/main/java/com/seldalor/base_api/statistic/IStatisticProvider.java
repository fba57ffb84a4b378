/*
 * Takes statistics events for reporting.
 */
package com.seldalor.base_api.statistic;

/**
 * The statistics service ("statistic_assemble").
 */
public interface IStatisticProvider {

    void addEvent(StatisticEvent event);
}
