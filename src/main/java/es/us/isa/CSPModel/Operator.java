/*
 * Binary arithmetic expression node holding an operator and two operand expressions, which may
 * themselves be nested operators.
 */
package es.us.isa.CSPModel;

public class Operator extends IExpression {
	
	IExpression left, right;
	ArithmeticOperator op;

	public Operator(ArithmeticOperator op, IExpression left, IExpression right) {
		super();
		this.left = left;
		this.right = right;
		this.op = op;
	}
	
	public ArithmeticOperator getOperator() {
		return op;
	}
	
	public IExpression getLeftExpression() {
		return left;
	}
	
	public IExpression getRightExpression() {
		return right;
	}
	
	@Override
	public String toString() {
		// No parentheses are added, so nested operands print flattened.
		return left.toString() + op + right.toString(); 
	}
	
	
}
