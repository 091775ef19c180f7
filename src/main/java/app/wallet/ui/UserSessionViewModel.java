/*
 * View model that keeps a WalletRepo, an access token and a User, plus separate LiveData holders
 * that screens can observe for card UI state, loading, payment result code, card inputs and error
 * text.
 */
package app.wallet.ui;

import androidx.lifecycle.MutableLiveData;

import com.garravio.sdk.wallet.SetDefaultErrorCode;
import com.garravio.sdk.wallet.User;

import java.util.List;

public class UserSessionViewModel extends ResultHandlingViewModel {
    public final String accessToken;
    public final MutableLiveData<String> errorMessage;
    public final MutableLiveData<List<AddCardInput>> items;
    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<SetDefaultErrorCode> paymentState;
    public final WalletRepo repository;
    public final User user;
    public final MutableLiveData<CardUiState> uiState;

    /**
     * Stores the arguments exactly as given, without null checks. Each MutableLiveData is built
     * with no initial value, so getValue() returns null until something sets it.
     */
    public UserSessionViewModel(WalletRepo walletRepo, String accessToken, User user) {
        this.repository = walletRepo;
        this.accessToken = accessToken;
        this.user = user;
        this.uiState = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
        this.paymentState = new MutableLiveData<>();
        this.items = new MutableLiveData<>();
        this.errorMessage = new MutableLiveData<>();
    }
}
