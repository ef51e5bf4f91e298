package com.draletro.number.paint.free.paint
