package com.necer.entity;

import org.joda.time.LocalDate;

/**
 * Stand-in for ncalendar's NDate (com.necer.entity.NDate), which is not served: the date of one
 * calendar cell, handed to the painter and the select listener.
 */
public class NDate {
    public LocalDate localDate;

    public NDate(LocalDate localDate) {
        this.localDate = localDate;
    }
}
