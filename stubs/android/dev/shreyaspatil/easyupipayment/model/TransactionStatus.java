// Stand-in for dev.shreyaspatil.easyupipayment.model.TransactionStatus (EasyUpiPayment 3.x, not
// served): the results AddFundsFragment tells apart.
package dev.shreyaspatil.easyupipayment.model;

public enum TransactionStatus {
    FAILURE,
    SUBMITTED,
    SUCCESS
}
