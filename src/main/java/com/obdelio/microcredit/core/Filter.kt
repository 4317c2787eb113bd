/*
 * Defines the list filters, each tied to a string resource for its label, and a fixed list of them
 * in declaration order.
 */
package com.obdelio.microcredit.core

import com.obdelio.microcredit.R

/**
 * Фильтры списка кредитных организаций
 */
enum class Filter(val labelId: Int) {
    Rating(R.string.rating_filter),
    Rate(R.string.rate_filter),
    Sum(R.string.sum_filter),
    Term(R.string.term_filter)
}

val filterList = listOf(Filter.Rating, Filter.Rate, Filter.Sum, Filter.Term)
