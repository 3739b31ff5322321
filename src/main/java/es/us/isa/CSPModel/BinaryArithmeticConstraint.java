/*
 * Holds a constraint that relates two expressions by an arithmetic operator; the constructor only
 * stores the three parts.
 */
package es.us.isa.CSPModel;

public class BinaryArithmeticConstraint extends LogicalConstraint{

    IExpression left, right;
    ArithmeticOperator op;

    public BinaryArithmeticConstraint(IExpression left, ArithmeticOperator op, IExpression right) {
        super();
        this.left = left;
        this.op = op;
        this.right = right;
    }
}
