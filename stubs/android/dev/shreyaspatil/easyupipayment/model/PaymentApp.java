// Stand-in for dev.shreyaspatil.easyupipayment.model.PaymentApp (EasyUpiPayment 3.x, not served):
// the UPI apps AddFundsFragment pays with.
package dev.shreyaspatil.easyupipayment.model;

public enum PaymentApp {
    AMAZON_PAY,
    GOOGLE_PAY,
    PAYTM,
    PHONE_PE
}
