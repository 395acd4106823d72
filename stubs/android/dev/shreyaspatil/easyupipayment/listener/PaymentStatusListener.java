// Stand-in for dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener (EasyUpiPayment 3.x,
// not served): the two callbacks AddFundsFragment implements.
package dev.shreyaspatil.easyupipayment.listener;

import dev.shreyaspatil.easyupipayment.model.TransactionDetails;

public interface PaymentStatusListener {

    void onTransactionCompleted(TransactionDetails transactionDetails);

    void onTransactionCancelled();
}
