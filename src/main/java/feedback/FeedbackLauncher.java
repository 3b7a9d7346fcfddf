/*
 * Starts the RN "Feedback" screen hosted by RNTransformCenter, handing it one JSON string built
 * from a map of parameters. The map holds the user's name and contact fields, read from the stored
 * account info when logged in, plus the cached subject list when one exists. launchFeedbackAsync
 * runs the same steps on a secondary pool thread.
 */
package feedback;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;

import com.selvivan.business.account.AccountBean;
import com.selvivan.business.more.RNTransformCenter;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringFormatUtils;

import app.core.AccountManager;
import app.core.ThreadPoolManager;

import java.util.Map;

public class FeedbackLauncher {

    /**
     * 启动 RN "Feedback" 反馈页面
     */
    public static void launchFeedback(Context context) {
        String subjectListJsonString = StaticDataManager.getFeedbackSubject();
        Map<String, String> paramMap = new ArrayMap<>();
        if (AccountManager.getInstance().getUserEnv().isLogin()) {
            // Account info is read from the "account_info" store only for a logged-in user; when
            // the read yields null, no user fields are sent at all.
            AccountBean.GcInfo gcInfo = (AccountBean.GcInfo) FileIOUtils.getObject(context, "account_info");
            if(gcInfo !=null){
                // The format always puts a space between first and last name, so the value holds
                // that space whatever the two parts contain.
                paramMap.put("name", String.format("%s %s",
                        StringFormatUtils.emptyIfBlank(gcInfo.getFirstName()),
                        StringFormatUtils.emptyIfBlank(gcInfo.getLastName())));
                paramMap.put("membership", StringFormatUtils.emptyIfBlank(gcInfo.getGcMemberId()));
                paramMap.put("primaryEmail", StringFormatUtils.emptyIfBlank(gcInfo.getPrimaryEmail()));
                paramMap.put("primaryPhone", StringFormatUtils.emptyIfBlank(gcInfo.getPrimaryPhone()));
                paramMap.put("primaryPhoneArea", StringFormatUtils.emptyIfBlank(gcInfo.getPrimaryPhoneArea()));
            }
        }
        // A blank subject list leaves the "subjectList" key out of the map instead of sending an
        // empty value.
        if (!StringFormatUtils.isBlank(subjectListJsonString)) {
            paramMap.put("subjectList", subjectListJsonString);
        }

        Intent intent = new Intent(context, RNTransformCenter.class);
        intent.putExtra("moduleName", "Feedback");
        intent.putExtra("param", JsonUtils.toJsonWithNulls(paramMap));
        context.startActivity(intent);
    }

    /**
     * @see #launchFeedback(Context)
     */
    public static void launchFeedbackAsync(Context context) {
        // The activity is then started from the pool thread, so the passed context must still be
        // usable when the task runs.
        ThreadPoolManager.getSecondaryPool().execute(() -> launchFeedback(context));
    }

}
