package login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.login.bean.LoginError;
import com.selvivan.business.regist.validate.ValidateCodeData;
import com.selvivan.framework.mvp.ContextProvider;

/**
 * View driven by {@link LoginPresenter}.
 */
public interface LoginView extends ContextProvider {

	/**
	 * Receives the bind-order query's response body.
	 *
	 * @param response the response body
	 */
	void showBindSearchResult(@Nullable String response);


	/**
	 * Called when the request is finished.
	 */
	void finishedRequest();

	/**
	 * Called before the presenter starts a request.
	 */
	void prepareRequest(boolean showLoading);

	/**
	 * Shows the received validation code data.
	 */
	void showValidateCode(@NonNull ValidateCodeData data);

	/**
	 * Shows a login error.
	 */
	void showLoginError(LoginError error);

	/**
	 * Shows the received GC info.
	 */
	void showGcInfo(AccountBean.GcInfo gcInfo);
}
