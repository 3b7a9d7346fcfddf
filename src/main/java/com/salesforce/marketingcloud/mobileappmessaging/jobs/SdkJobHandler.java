package com.salesforce.marketingcloud.mobileappmessaging.jobs;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobConfig;
import com.salesforce.marketingcloud.sfmcsdk.components.jobscheduler.JobResult;

/**
 * An abstract class that can be extended to insert custom logic for jobs handed over by the SDK.
 */
@Keep
public abstract class SdkJobHandler {

	/**
	 * Override this method to insert your custom logic.
	 *
	 * @param sdk       SFMCSdk
	 * @param jobConfig JobConfig describing the job and any attached data
	 * @return JobResult
	 */
	@NonNull
	public abstract JobResult processJob(@NonNull SFMCSdk sdk, @NonNull JobConfig jobConfig);

}
