// Stand-in for dev.shreyaspatil.easyupipayment.model.TransactionDetails (EasyUpiPayment 3.x, not
// served): what a payment reports; AddFundsFragment reads the status and logs the rest.
package dev.shreyaspatil.easyupipayment.model;

public class TransactionDetails {

    private final PaymentApp paymentApp;
    private final String payeeVpa;
    private final String payeeName;
    private final String payeeMerchantCode;
    private final String description;
    private final String transactionId;
    private final String transactionRefId;
    private final String amount;
    private final TransactionStatus transactionStatus;

    public TransactionDetails(PaymentApp paymentApp, String payeeVpa, String payeeName, String payeeMerchantCode,
                              String description, String transactionId, String transactionRefId, String amount,
                              TransactionStatus transactionStatus) {
        this.paymentApp = paymentApp;
        this.payeeVpa = payeeVpa;
        this.payeeName = payeeName;
        this.payeeMerchantCode = payeeMerchantCode;
        this.description = description;
        this.transactionId = transactionId;
        this.transactionRefId = transactionRefId;
        this.amount = amount;
        this.transactionStatus = transactionStatus;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    @Override
    public String toString() {
        return "TransactionDetails(paymentApp=" + paymentApp + ", payeeVpa=" + payeeVpa + ", payeeName=" + payeeName
                + ", payeeMerchantCode=" + payeeMerchantCode + ", description=" + description
                + ", transactionId=" + transactionId + ", transactionRefId=" + transactionRefId + ", amount=" + amount
                + ", transactionStatus=" + transactionStatus + ")";
    }
}
