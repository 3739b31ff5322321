/*
 * Two standalone runs of the Z3 Java API, called in sequence from main: an optimization with two
 * objectives and a Boolean check whose conflict is read back through an unsat core. Each run opens
 * its own Context and closes it when its block ends.
 */
package es.us.isa.z3Model;

import com.microsoft.z3.BoolExpr;
import com.microsoft.z3.BoolSort;
import com.microsoft.z3.Context;
import com.microsoft.z3.Expr;
import com.microsoft.z3.IntExpr;
import com.microsoft.z3.Model;
import com.microsoft.z3.Optimize;
import com.microsoft.z3.Solver;
import com.microsoft.z3.Status;

import java.util.HashMap;

public class Z3ModelMain {
	
	public void optimize() {
		HashMap<String, String> cfg = new HashMap<String, String>();
		cfg.put("model", "true");
		try (Context ctx = new Context(cfg)) {
			Optimize opt = ctx.mkOptimize();
			IntExpr xExp = ctx.mkIntConst("x");
			IntExpr yExp = ctx.mkIntConst("y");
			// The constraints x + y = 10, x ≥ 0 and y ≥ 0 bound both variables to the range 0..10.
			opt.Add(ctx.mkEq(ctx.mkAdd(xExp, yExp), ctx.mkInt(10)));
			opt.Add(ctx.mkGe(xExp, ctx.mkInt(0)));
			opt.Add(ctx.mkGe(yExp, ctx.mkInt(0)));
			// With two maximize objectives, Z3's default lexicographic priority maximizes x first,
			// giving 10, which leaves y at 0.
			Optimize.Handle mx = opt.MkMaximize(xExp);
			Optimize.Handle my = opt.MkMaximize(yExp);
			Status res = opt.Check();
			if (res == Status.SATISFIABLE) {
				System.out.println(mx);
				System.out.println(my);
			} else {
				System.out.println(res);
			}
		}
	}

	private void sample1() {
		HashMap<String, String> cfg = new HashMap<String, String>();
		cfg.put("proof", "true");
		try (Context ctx = new Context(cfg)) {

			Solver solver = ctx.mkSolver();
			
			BoolSort bool = ctx.mkBoolSort();
			BoolExpr x = ctx.mkBoolConst("X");
			Expr y = ctx.mkConst("Y", bool);
			BoolExpr xEqy = ctx.mkEq(x, y);
			BoolExpr xIsFalse=ctx.mkEq(x,ctx.mkBool(false));
			BoolExpr yIsTrue=ctx.mkEq(y,ctx.mkBool(true));
			solver.add(xEqy);
			solver.add(xIsFalse);

			
			// Y = true is passed as an assumption rather than asserted. Z3 builds unsat cores only
			// from such assumptions, so the core can name yIsTrue, since X = Y and X = false force
			// Y to be false.
			if (solver.check(yIsTrue)==Status.UNSATISFIABLE) {
				BoolExpr[] expressions = solver.getUnsatCore();

				for (BoolExpr e : expressions) {
					if (e.equals(xIsFalse))
						System.out.println("X can't be false");
					else if (e.equals(yIsTrue))
						System.out.println("Y can't be true");
					else
						System.out.println(e);

				}	
			}else 
			{ 
				Model model = solver.getModel();
				System.out.println(model);
			}
			

		}
	}
	

	public static void main(String[] args) {
		Z3ModelMain obj=new Z3ModelMain();
		obj.optimize();
		obj.sample1();

	}

}
