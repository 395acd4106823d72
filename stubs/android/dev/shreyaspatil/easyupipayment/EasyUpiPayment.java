// Stand-in for dev.shreyaspatil.easyupipayment.EasyUpiPayment (EasyUpiPayment 3.x, not served):
// the builder calls AddFundsFragment makes. No UPI app is reached here, so every payment answers
// unpaid (FAILURE) unless a test's own call to setNextResult chose the result of the next one.
package dev.shreyaspatil.easyupipayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

public class EasyUpiPayment {

    private static TransactionStatus nextResult;

    private final Builder builder;
    private PaymentStatusListener paymentStatusListener;

    private EasyUpiPayment(Builder builder) {
        this.builder = builder;
    }

    /**
     * For tests: the status the next startPayment reports; it is used once, then FAILURE again.
     */
    public static synchronized void setNextResult(TransactionStatus status) {
        nextResult = status;
    }

    private static synchronized TransactionStatus takeNextResult() {
        TransactionStatus status = nextResult != null ? nextResult : TransactionStatus.FAILURE;
        nextResult = null;
        return status;
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        paymentStatusListener = listener;
    }

    /**
     * Reports the result to the listener later on the main thread, as a payment app's return would.
     */
    public void startPayment() {
        final TransactionDetails details = new TransactionDetails(builder.paymentApp, builder.transactionId,
                builder.amount, takeNextResult());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paymentStatusListener != null) {
                    paymentStatusListener.onTransactionCompleted(details);
                }
            }
        });
    }

    public static class Builder {

        private PaymentApp paymentApp;
        private String transactionId;
        private String amount;

        // The activity a UPI app would return to; none is opened here.
        public Builder(Activity activity) {
        }

        public Builder with(PaymentApp paymentApp) {
            this.paymentApp = paymentApp;
            return this;
        }

        // The payee, reference and description go to the UPI app, which is not reached here.
        public Builder setPayeeVpa(String payeeVpa) {
            return this;
        }

        public Builder setPayeeName(String payeeName) {
            return this;
        }

        public Builder setPayeeMerchantCode(String payeeMerchantCode) {
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setTransactionRefId(String transactionRefId) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public EasyUpiPayment build() {
            return new EasyUpiPayment(this);
        }
    }
}
