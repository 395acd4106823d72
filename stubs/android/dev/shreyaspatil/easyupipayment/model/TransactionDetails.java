// Stand-in for dev.shreyaspatil.easyupipayment.model.TransactionDetails (EasyUpiPayment 3.x, not
// served): what a payment reports; AddFundsFragment reads the status and logs the rest.
package dev.shreyaspatil.easyupipayment.model;

/**
 * Keeps fewer fields than the library's class, which also reports the UPI response code and
 * approval reference.
 */
public class TransactionDetails {

    private final PaymentApp paymentApp;
    private final String transactionId;
    private final String amount;
    private final TransactionStatus transactionStatus;

    public TransactionDetails(PaymentApp paymentApp, String transactionId, String amount,
                              TransactionStatus transactionStatus) {
        this.paymentApp = paymentApp;
        this.transactionId = transactionId;
        this.amount = amount;
        this.transactionStatus = transactionStatus;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    @Override
    public String toString() {
        return "TransactionDetails(paymentApp=" + paymentApp + ", transactionId=" + transactionId + ", amount=" + amount
                + ", transactionStatus=" + transactionStatus + ")";
    }
}
