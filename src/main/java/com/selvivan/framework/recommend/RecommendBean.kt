/*
 * Wraps nested data with a nullable message and integer status.
 */
package com.selvivan.framework.recommend

import androidx.annotation.Keep

@Keep
class RecommendBean(var data: RecommendTypeItems?,
                    var message: String?,
                    var status: Int?)
